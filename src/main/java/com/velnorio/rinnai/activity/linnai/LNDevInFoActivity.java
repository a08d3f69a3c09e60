/*
 * Shows the device information menu and opens another screen for each of its five entries, after a
 * fast-double-click check and a press animation. Three entries open LNMainTainActivity with a type
 * value of 0, 2 or 1, depending on the entry; device sharing and Wi-Fi configuration open their
 * own activities.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.util.ActivityUtil;
import com.velnorio.rinnai.util.ButtonUtils;

public class LNDevInFoActivity extends MyAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deviceinfo);
        ButterKnife.bind(this);
        setTitle("设备信息");
        setBackIconVisible(true);
    }

    @OnClick({R.id.KeepTip, R.id.ErrorList, R.id.ChangeRem, R.id.DevShare, R.id.Config_wifi})
    void onclick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.an));
        switch (view.getId()) {
            case R.id.KeepTip:
                // The number passed here is the only difference between the three entries that
                // open LNMainTainActivity.
                ActivityUtil.gotoActivityWithType(this, LNMainTainActivity.class, 0);
                break;
            case R.id.ErrorList:
                ActivityUtil.gotoActivityWithType(this, LNMainTainActivity.class, 2);
                break;
            case R.id.ChangeRem:
                ActivityUtil.gotoActivityWithType(this, LNMainTainActivity.class, 1);
                break;
            case R.id.DevShare:
                ActivityUtil.gotoActivity(this, LNDeviceShareActivity.class);
                break;
            case R.id.Config_wifi:
                ActivityUtil.gotoActivity(this, LNConfigureWiFiActivity.class);
                break;
        }

    }
}

/*
 * Shows three reminder switches for error, maintenance and update messages and keeps them in step
 * with the settings held by LNRemainSettingPresenter. onCreate binds the views, creates the
 * presenter and asks it for the current settings, which arrive through ongetRemainSettingSuccess.
 * A tap on a row asks the presenter to change that setting. When onSettingChange is called, the
 * settings are fetched again, so the boxes show what was stored rather than being toggled locally.
 * Errors appear as a long Snackbar on mainView.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.LNMessageSettings;
import com.velnorio.rinnai.presenter.LNRemainSettingPresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.viewInterface.LNRemainView;

public class LNReminSettingActivity extends MyAppCompatActivity implements LNRemainView {
    @BindView(R.id.error_msg_check)
    CheckBox errorCheck;

    @BindView(R.id.maintain_msg_check)
    CheckBox MaintainCheck;

    @BindView(R.id.update_msg_check)
    CheckBox UpdateCheck;
    @BindView(R.id.mainView)
    View mainView;
    private LNRemainSettingPresenter mPresenter;
    private boolean isReturn = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remain_setting);
        setTitle("信息提醒设置");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        mPresenter = new LNRemainSettingPresenter(this);
        mPresenter.getRemainSettings();
    }


    @Override
    public void onError(String strError) {
        Snackbar.make(mainView,strError,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void ongetRemainSettingSuccess(LNMessageSettings message) {
        // Results can arrive after the user has left, so once the activity is finishing the boxes
        // are left alone.
        if (isFinishing()){
            return;
        }
        // Only a flag of exactly 1 checks a box; 0 or any other value leaves it unchecked.
        boolean isCheck = message.getAcceptError()==1;
        errorCheck.setChecked(isCheck);
        boolean isCheckRepare = message.getAcceptMaintain()==1;
        MaintainCheck.setChecked(isCheckRepare);
        boolean isCheckChange = message.getAcceptUpdate()==1;
        UpdateCheck.setChecked(isCheckChange);
    }

    @Override
    public void onSettingChange() {
        mPresenter.getRemainSettings();
    }

    @OnClick({R.id.danger_set, R.id.repare_set, R.id.change_set})
    void onclick(View v) {
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        // Each row sends a type code and the opposite of its box's current state. For example, a
        // checked update box sends (1, 0) and an unchecked one sends (1, 1); maintenance uses code
        // 0 and error uses code 2. The box is not flipped here; the refetch triggered by
        // onSettingChange updates it.
        switch (v.getId()) {
            case R.id.change_set:
                mPresenter.setRemainSettings(1, UpdateCheck.isChecked() ? 0 : 1);
                break;
            case R.id.repare_set:

                mPresenter.setRemainSettings(0,MaintainCheck.isChecked() ? 0 : 1);
                break;
            case R.id.danger_set:
                mPresenter.setRemainSettings(2, errorCheck.isChecked() ? 0 : 1);
                break;
        }
    }
}

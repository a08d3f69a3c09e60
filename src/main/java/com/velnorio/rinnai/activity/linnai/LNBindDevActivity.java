/*
 * Shows the add_devices_layout screen titled "绑定设备" with a back icon, and has no other logic.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;

public class LNBindDevActivity extends MyAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_devices_layout);
        setTitle("绑定设备");
        setBackIconVisible(true);
    }
}

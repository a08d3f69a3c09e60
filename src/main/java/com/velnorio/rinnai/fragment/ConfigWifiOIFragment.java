package com.velnorio.rinnai.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.rinnai.R;

/**
 * Step 1 of the Wi-Fi wizard: the operating instructions that put the gateway into configuration
 * mode. The activity's next arrow then starts the configuring.
 */
public class ConfigWifiOIFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_config_wifi_oi, container, false);
    }
}

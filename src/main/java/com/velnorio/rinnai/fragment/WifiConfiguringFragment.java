/*
 * Inflates the layout for the gateway Wi-Fi setup screen and tints its water-wave animation view
 * with the app's green; it holds no other state or logic.
 */
package com.velnorio.rinnai.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.widget.WaterWaveView;

/**
 * 配置gateway的wifi时显示水波动画
 */

public class WifiConfiguringFragment extends Fragment {
    private WaterWaveView wwvConfiguring;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wifi_configuring, container, false);
        wwvConfiguring = (WaterWaveView) view.findViewById(R.id.wwvConfiguring);
        wwvConfiguring.setWaveColor(getResources().getColor(R.color.cloudwarm_green));
        return view;
    }
}

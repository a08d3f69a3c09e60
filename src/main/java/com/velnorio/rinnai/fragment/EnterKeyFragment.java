/*
 * Shows the network name taken from the hosting ConfigWiFiActivity and lets the user type a
 * password for it. A checkbox switches the field between masked and plain text. The host reads the
 * password through getPassword and reports connection changes through setWiFiConnected, which may
 * arrive before or after the views exist.
 */
package com.velnorio.rinnai.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.ConfigWiFiActivity;

/**
 * 输入（WiFi）密码的页面
 */
public class EnterKeyFragment extends Fragment {
    private TextView tvSSID;
    private EditText etPassword;
    private CheckBox cbShowPwd;
    /**
     * Loaded in onCreate, so setWiFiConnected can show it later.
     */
    private String notConnectedText = "";
    ConfigWiFiActivity configWiFiActivity;

    /**
     * Starts true, so the SSID is shown unless setWiFiConnected(false) was called before the view
     * was built.
     */
    boolean isWiFiConnected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notConnectedText = getString(R.string.configure_wifi_wifi_not_connected);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_wifi_enter_key, container, false);
        tvSSID = (TextView) view.findViewById(R.id.tvSSID);
        etPassword = (EditText) view.findViewById(R.id.etPassword);
        cbShowPwd = (CheckBox) view.findViewById(R.id.cbShowPwd);
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 显示密码
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);

                } else {// 隐藏密码
                    // The text class combined with the password variation masks the characters;
                    // the plain text class alone shows them.
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // The cast requires the host activity to be a ConfigWiFiActivity; any other host throws
        // ClassCastException here.
        configWiFiActivity = (ConfigWiFiActivity) getActivity();
        String ssid = isWiFiConnected ? configWiFiActivity.getSSID() : getString(R.string.configure_wifi_wifi_not_connected);
        tvSSID.setText(ssid);
        return view;
    }

    public String getPassword() {
        // Trimmed, so spaces at either end of the typed password are dropped. Valid only after
        // onCreateView has set etPassword.
        return etPassword.getText().toString().trim();
    }

    public void setWiFiConnected(boolean isWiFiConnected) {
        this.isWiFiConnected = isWiFiConnected;
        String ssid;
        // Before onCreateView the activity is not yet stored, so an empty name is used. tvSSID is
        // also null then, so nothing is shown until onCreateView reads isWiFiConnected.
        if (configWiFiActivity==null){
            ssid="";}
        else {
            ssid =configWiFiActivity.getSSID();
        }

        if (tvSSID != null) {
            tvSSID.setText(isWiFiConnected ? ssid : notConnectedText);
        }

    }
}

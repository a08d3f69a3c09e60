/*
 * Walks the user through a three-page Wi-Fi setup: page 0 takes the SSID and password, page 1 is
 * the start page, and page 2 runs the multicast smart link and shows its result. The field step
 * holds the current page. Next, the back image and the system Back key change step and then call
 * changeView, which slides the pages and either starts or cancels the shared linker. The linker
 * reports back through onLinked, onCompleted and onTimeOut on this activity. The SSID field is
 * filled by a connectivity receiver that is registered only after the location permission request
 * has been answered, whether granted or refused.
 */
package com.velnorio.rinnai.activity.linnai;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.PermissionsManager;
import com.velnorio.rinnai.util.TransitionUtils;

public class LNConfigureWiFiActivity extends MyAppCompatActivity implements OnSmartLinkListener,
        CompoundButton.OnCheckedChangeListener, PermissionsManager.RequestPermissionCallBack {
    @BindView(R.id.View_conf_wifi)
    LinearLayout LayoutConfig;
    @BindView(R.id.View_Start)
    LinearLayout LayoutStart;
    @BindView(R.id.View_success)
    LinearLayout LayoutSuccess;
    @BindView(R.id.NextBtn)
    Button NextBtn;
    @BindView(R.id.Wifi_img)
    ImageView wifiImg;
    @BindView(R.id.result_img)
    ImageView ResultImg;
    @BindView(R.id.Frame)
    FrameLayout frameLayout;
    @BindView(R.id.checkBoxPwd)
    CheckBox checkBox;
    @BindView(R.id.Config_result)
    TextView ResultTv;
    @BindView(R.id.ssid_ed)
    EditText ssidED;
    @BindView(R.id.Wifi_pwd_ed)
    EditText WiFiPwdEd;
    @BindView(R.id.mainLayouView)
    View mainView;
    @BindDrawable(R.mipmap.gou)
    Drawable imageDrawable;
    /**
     * Shared instance from getInstance; startConfigure points its listener at this activity and
     * cancelConfiguring clears it again.
     */
    protected MulticastSmartLinker multicastSmartLinker;
    /**
     * Frame animation taken from wifiImg's background in onCreate; it runs while a link is in
     * progress and is stopped on every result, failure and cancel path.
     */
    private AnimationDrawable animDrawable;
    /**
     * Current page, 0 to 2, starting at 0; callers change it before passing the new value to
     * changeView.
     */
    private int step;
    private BroadcastReceiver mWifiChangedReceiver;
    private PermissionsManager mPermissionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_wifi);
        setTitle("Wi-Fi配置");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        // The cast requires the layout to give Wifi_img an animation-list background; any other
        // drawable throws ClassCastException here.
        animDrawable = (AnimationDrawable) wifiImg.getBackground();
        multicastSmartLinker = MulticastSmartLinker.getInstance();
        // Set once, before any start; onTimeOut is the callback that reports when this period
        // passes without completion.
        multicastSmartLinker.setTimeoutPeriod(30000);
        checkBox.setOnCheckedChangeListener(this);
        mPermissionManager = new PermissionsManager(this);
        // Request code 100 is not checked by the callbacks below, which register the receiver
        // whether the location permissions were granted or refused.
        mPermissionManager.requestPermissions(100,this,Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared linker must not keep running for, or calling back into, a closed screen.
        cancelConfiguring();
        // The receiver exists only once the permission answer has come.
        if (mWifiChangedReceiver != null) {
            unregisterReceiver(mWifiChangedReceiver);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked shows the password as plain text; unchecked restores the masked class-text
            // password type.
            WiFiPwdEd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            WiFiPwdEd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the caret after the last character, so typing continues at the end after the input
        // type switch.
        WiFiPwdEd.setSelection(WiFiPwdEd.getText().toString().length());
    }

    @Override
    public void onLinked(SmartLinkedModule module) {
        // Linker callbacks can still arrive while the screen is closing; updating the views is
        // then skipped.
        if (isFinishing()) {
            return;
        }
        parseMac(module.getMac());
    }

    /**
     *配置成功
     */
    @Override
    public void onCompleted() {
        if (isFinishing()) {
            return;
        }
        // Swaps the animated image for the result image and stops the animation, since the link is
        // over.
        NextBtn.setEnabled(true);
        ResultTv.setText("配置成功");
        wifiImg.setVisibility(View.GONE);
        ResultImg.setVisibility(View.VISIBLE);
        if (animDrawable.isRunning()) {
            animDrawable.stop();
        }
    }

    /**
     * 配置超时
     */
    @Override
    public void onTimeOut() {
        if (isFinishing()) {
            return;
        }
        // Next stays disabled here, so after a timeout the user can only go Back to page 1 and
        // press Next again, which starts a new run.
        ResultTv.setText("配置超时");
        if (animDrawable.isRunning()) {
            animDrawable.stop();
        }
    }

    @OnClick({R.id.NextBtn, R.id.BackImg})
    void onclick(View view) {
        // Ignores a tap on the same view that ButtonUtils judges to follow the previous one too
        // closely.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        view.startAnimation(animation);
        switch (view.getId()) {
            case R.id.NextBtn:
                // On pages 0 and 1 Next advances; on page 2 it only becomes enabled in
                // onCompleted, and pressing it then closes the screen.
                if (step < 2) {
                    changeView(++step, 1);
                    return;
                }
                finish();
                break;
            case R.id.BackImg:
                // Back steps down one page; from page 0 it closes the screen with a left-to-right
                // slide.
                if (step > 0) {
                    changeView(--step, -1);
                    return;
                } else {
                    finish();
                    overridePendingTransition(R.anim.in_fromleft, R.anim.out_toright);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system Back key mirrors the back image: it walks the pages down before leaving the
        // activity.
        if (step > 0) {
            changeView(--step, -1);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The caller has already updated the field step. direction is positive when moving forward,
     * negative when moving back. It only decides which page slides out when arriving at
     * page 1. Page 2 starts configuring, and any other page stops a running link.
     */
    private void changeView(int step, int direction) {
        String title = "";
        boolean btnEnable = false;
        switch (step) {
            // Page 0 is reached only by going back from page 1, so the start page slides out to
            // the right.
            case 0:
                TransitionUtils.RightOut(this, LayoutStart);
                TransitionUtils.LeftIn(this, LayoutConfig);
                btnEnable = true;
                title = "下一步";
                break;
            case 1:
                // Going forward from page 0 slides the config page out; going back from page 2
                // slides the result page out.
                if (direction > 0) {
                    TransitionUtils.Leftout(this, LayoutConfig);
                    TransitionUtils.RightIn(this, LayoutStart);
                } else {
                    TransitionUtils.RightOut(this, LayoutSuccess);
                    TransitionUtils.LeftIn(this, LayoutStart);
                }
                btnEnable = true;
                title = "开始配置";
                break;
            // btnEnable stays false here, so Next remains disabled until onCompleted enables it.
            case 2:
                TransitionUtils.Leftout(this, LayoutStart);
                TransitionUtils.RightIn(this, LayoutSuccess);
                title = "确认";
                break;
        }
        NextBtn.setText(title);
        NextBtn.setEnabled(btnEnable);
        setTitle("Wi-Fi配置");
        // Any page other than 2 cancels, so a link runs only while page 2 is showing.
        if (step == 2) {//配置中
            startConfigure();
        } else {
            cancelConfiguring();
        }
    }

    /**
     * Resets page 2 to its in-progress look, then starts the linker with the password text first
     * and the SSID text second.
     */
    private void startConfigure() {
        wifiImg.setVisibility(View.VISIBLE);
        ResultImg.setVisibility(View.GONE);
        if (!animDrawable.isRunning()) {
            animDrawable.start();
        }
        try {
            // The listener is set before start, so no callback from this run is missed.
            multicastSmartLinker.setOnSmartLinkListener(this);
            multicastSmartLinker.start(getApplicationContext(), WiFiPwdEd.getText().toString(),
                    ssidED.getText().toString());
            ResultTv.setText("配置中");
        } catch (Exception e) {
            e.printStackTrace();
            // Like a timeout: the result is shown, and Back returns to page 1 to retry.
            ResultTv.setText("配置失败");
            if (animDrawable.isRunning()) {
                animDrawable.stop();
            }
        }
    }

    /**
     * Clears the listener first so a stopping linker cannot call back into this activity, then
     * stops it only if a link is in progress.
     */
    private void cancelConfiguring() {
        multicastSmartLinker.setOnSmartLinkListener(null);
        if (multicastSmartLinker.isSmartLinking()) {
            multicastSmartLinker.stop();
        }
        if (animDrawable.isRunning()) {
            animDrawable.stop();
        }
    }

    private void initReceiver() {
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An active network of type Wi-Fi shows the current SSID; any other type, or no
                // network at all, shows the placeholder text.
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    ssidED.setText(getSSid());
                } else {
                    ssidED.setText("未连Wi-Fi");
                }
            }
        };
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs right after
        // registering and fills the field without waiting for a change.
        registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Returns the connected SSID without its surrounding quotes, or an empty string when there is
     * no WifiManager or no connection info.
     */
    private String getSSid() {
        WifiManager wifiManage = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManage != null) {
            WifiInfo info = wifiManage.getConnectionInfo();
            if (info != null) {
                String ssId = info.getSSID();
                // Example: "Home" with its quotes (length 6) becomes Home; a bare pair of quotes
                // (length 2) is returned unchanged, because the test needs at least one character
                // between them.
                if (ssId.length() > 2 && ssId.startsWith("\"") && ssId.endsWith("\"")) {
                    return ssId.substring(1, ssId.length() - 1);
                }
                return ssId;
            }
        }
        return "";
    }

    /**
     * Reads the last eight characters of the MAC as hexadecimal and returns that value as ten
     * decimal digits with leading zeros; an empty, short or unparsable MAC gives an empty string.
     */
    private String parseMac(String mac) {
        if (TextUtils.isEmpty(mac) || mac.length() < 8) {
            return "";
        }
        // Example: a MAC ending in 00001A2B gives endStr 00001A2B, which parses to 6699 and is
        // formatted as 0000006699.
        String endStr = mac.substring(mac.length() - 8, mac.length());
        int deviceId = -1;
        try {
            // Values above 7FFFFFFF do not fit in an int, and separators such as colons are not
            // hex digits, so both throw and leave deviceId at the -1 sentinel.
            deviceId = Integer.parseInt(endStr, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (deviceId == -1) {
            return "";
        }
        // Ten digits are enough for the largest int, 2147483647.
        return String.format("%010d", deviceId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the manager created in onCreate; the receiver is then set up from
        // its success or failure callback.
        mPermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onPermissionsSuccess(int requestCode) {
       initReceiver();
    }

    /**
     * Refusal takes the same path as success, so the SSID field is watched either way.
     */
    @Override
    public void onPermissionsFailure(int requestCode) {
        initReceiver();
    }
}

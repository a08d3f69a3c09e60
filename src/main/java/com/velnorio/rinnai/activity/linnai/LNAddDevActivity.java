/*
 * Walks the user through adding a device in four steps (name and ten-digit id, Wi-Fi SSID and
 * password, a start screen, then configuring), tracked in step and shown by changeView with slide
 * transitions. Entering step 3 starts the shared MulticastSmartLinker with the typed password and
 * SSID, and every other step change cancels it. SmartLink callbacks set isFoundDevice when a
 * module's MAC-derived id matches the typed id, and onCompleted then asks BindGatewayPresenter to
 * bind it, whose callbacks update the result views. A connectivity receiver, registered once the
 * location permission request is answered, fills the SSID field.
 */
package com.velnorio.rinnai.activity.linnai;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.presenter.BindGatewayPresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.PermissionsManager;
import com.velnorio.rinnai.util.TransitionUtils;
import com.velnorio.rinnai.viewInterface.BindGatewayView;

public class LNAddDevActivity extends MyAppCompatActivity implements BindGatewayView, OnSmartLinkListener, CompoundButton.OnCheckedChangeListener, PermissionsManager.RequestPermissionCallBack {


    private BroadcastReceiver mWifiChangedReceiver;
    /**
     * Moves only between 0 and 3, because onclick and onBackPressed increase it only below 3 and
     * decrease it only above 0.
     */
    private int step;   //0:添加设备;  1:输入WiFi SSID和密码; 2:开始配置; 3:配置中


    @BindView(R.id.NextBtn)
    Button NextBtn;

    @BindView(R.id.View_add_dev)
    LinearLayout LayoutAddDevice;
    @BindView(R.id.View_conf_wifi)
    LinearLayout LayoutConfig;
    @BindView(R.id.View_Start)
    LinearLayout LayoutStart;
    @BindView(R.id.View_success)
    LinearLayout LayoutSuccess;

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

    @BindView(R.id.EdDevId)
    EditText edDeviceId;

    @BindView(R.id.DevName)
    EditText edDevName;

    @BindView(R.id.Main)
    View MainView;
    /**
     * Taken once from wifiImg's background in onCreate, reattached at step 3, and started and
     * stopped around each configuring run.
     */
    private AnimationDrawable animDrawable;

    private BindGatewayPresenter bindGatewayPresenter;

    /**
     * Obtained through getInstance; its listener is set for each run and cleared on cancel, so
     * only the current run reports to this screen.
     */
    protected MulticastSmartLinker multicastSmartLinker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        setTitle("设备添加");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        animDrawable = (AnimationDrawable) wifiImg.getBackground();
        bindGatewayPresenter = new BindGatewayPresenter(this);
        multicastSmartLinker = MulticastSmartLinker.getInstance();
        // Timeout period for linking runs, applied before any run starts.
        multicastSmartLinker.setTimeoutPeriod(30000);
        checkBox.setOnCheckedChangeListener(this);
        // Both fields share NameWatcher, whose callbacks are empty, so typing in them triggers
        // nothing.
        edDevName.addTextChangedListener(NameWatcher);
        edDeviceId.addTextChangedListener(NameWatcher);
        mPermissionManager = new PermissionsManager(this);
        // Request code 100; the granted and refused outcomes both call initReceiver, so the SSID
        // receiver is registered whatever the answer.
        mPermissionManager.requestPermissions(100, this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @OnClick({R.id.NextBtn, R.id.BackImg})
    void onclick(View v) {
        // Repeated quick taps on the same view are dropped before any step changes.
        if (ButtonUtils.isFastDoubleClick(v.getId()))
            return;
        v.startAnimation(animation);
        switch (v.getId()) {
            case R.id.BackImg:
                // Back mirrors onBackPressed: it steps down one, or closes the screen from step 0.
                if (step > 0) {
                    step--;
                    changeView(step, -1);
                } else {
                    finish();
                }

                break;
            case R.id.NextBtn:
                // Only step 0 is validated. The id must be exactly 10 characters because onLinked
                // compares it with parseMac's zero-padded 10-digit output, such as "0000043981".
                if (step == 0) {
                    String devName = edDevName.getText().toString();
                    String devId = edDeviceId.getText().toString();
                    if (TextUtils.isEmpty(devName)) {
                        Snackbar.make(MainView, "绑定设备名字不能为空", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(devId)) {
                        Snackbar.make(MainView, "绑定设备ID不能为空", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    if (devId.length() != 10) {
                        Snackbar.make(MainView, "请输入长度为10的设备ID", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                }

                // At step 3, Next is enabled only after a bind success, so pressing it then closes
                // the screen.
                if (step < 3) {
                    step++;
                    changeView(step, 1);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (step > 0) {
            step--;
            changeView(step, -1);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The step parameter shadows the field. Direction 1 means forward and -1 means back, and it
     * picks which layout slides out. Step 0 is reached only going back and step 3 only going
     * forward, so those cases ignore direction.
     */
    private void changeView(int step, int direction) {
        String nextText = "下一步";
        boolean enabled = true;
        switch (step) {
            case 0:
                TransitionUtils.RightOut(LNAddDevActivity.this, LayoutConfig);
                TransitionUtils.LeftIn(LNAddDevActivity.this, LayoutAddDevice);
                break;
            case 1:
                if (direction == 1) {
                    TransitionUtils.Leftout(LNAddDevActivity.this, LayoutAddDevice);
                    TransitionUtils.RightIn(LNAddDevActivity.this, LayoutConfig);
                } else {
                    TransitionUtils.RightOut(LNAddDevActivity.this, LayoutStart);
                    TransitionUtils.LeftIn(LNAddDevActivity.this, LayoutConfig);
                }
                break;
            case 2:
                if (direction == 1) {
                    TransitionUtils.Leftout(LNAddDevActivity.this, LayoutConfig);
                    TransitionUtils.RightIn(LNAddDevActivity.this, LayoutStart);
                } else {
                    TransitionUtils.RightOut(LNAddDevActivity.this, LayoutSuccess);
                    TransitionUtils.LeftIn(LNAddDevActivity.this, LayoutStart);
                }
                nextText = "开始配置";

                break;
            case 3:
                TransitionUtils.Leftout(LNAddDevActivity.this, LayoutStart);
                TransitionUtils.RightIn(LNAddDevActivity.this, LayoutSuccess);
                // Reattaches the animation as wifiImg's background before startConfigure runs it.
                wifiImg.setBackground(animDrawable);
                nextText = "确认";
                // Next stays disabled while configuring; onBindGatewaySuccess re-enables it.
                enabled = false;
                break;
            default:
                nextText = "";
                enabled = false;
                break;
        }
        NextBtn.setText(nextText);
        NextBtn.setEnabled(enabled);
        setTitle(step == 0 ? "设备添加" : "Wi-Fi配置");

        // Leaving step 3 in either direction stops a running link and resets isFoundDevice, so
        // each entry into step 3 starts a fresh run.
        if (step != 3) {
            cancelConfiguring();
        } else {
            startConfigure();
        }

    }

    @Override
    public void onGetGatewayListSuccess() {

    }

    @Override
    public void onGetGatewayListFailed(int errorCode, boolean showUi) {

    }

    @Override
    public void onBindGatewaySuccess() {
        // Callbacks can arrive after the screen is closing; the views are left untouched then.
        if (isFinishing()) return;

        // Lets the "确认" button at step 3 finish the activity.
        NextBtn.setEnabled(true);
        ResultTv.setText("配置成功");
        wifiImg.setVisibility(View.GONE);
        ResultImg.setVisibility(View.VISIBLE);

        if (animDrawable.isRunning())
            animDrawable.stop();

    }

    @Override
    public void onBindGatewayFailed(int errorCode, boolean showUi) {
        if (isFinishing()) return;

        ResultTv.setText("配置失败");

        if (animDrawable.isRunning())
            animDrawable.stop();

        // ErrorEvents turns the presenter's error code into the message shown.
        Snackbar.make(MainView, ErrorEvents.getError(this, errorCode, showUi), Snackbar.LENGTH_LONG).show();
    }


    /**
     * Set by onLinked on a matching module and read by onCompleted; cancelConfiguring clears it.
     */
    private boolean isFoundDevice = false;

    @Override
    public void onLinked(SmartLinkedModule module) {
        if (isFinishing()) return;

        // Any module whose derived id equals the typed id, ignoring case, marks the device found;
        // non-matching modules leave the flag unchanged.
        String id = parseMac(module.getMac());
        if (!TextUtils.isEmpty(id) && id.equalsIgnoreCase(edDeviceId.getText().toString())) {
            isFoundDevice = true;
        }

    }

    // The device id is the last 8 hex digits of the MAC, as a 10-digit decimal number
    private String parseMac(String mac) {
        // Takes the last eight characters as hex and formats them as ten zero-padded decimal
        // digits. Eight hex digits peak at 4294967295, which fits in ten digits. A MAC ending in
        // "0000ABCD" gives 43981, returned as "0000043981". A null or short MAC, or a non-hex
        // tail, gives an empty string, which onLinked never matches.
        if (!TextUtils.isEmpty(mac) && mac.length() >= 8) {
            String longId = mac.substring(mac.length() - 8, mac.length());
            long val = -1;
            try {
                val = Long.parseLong(longId, 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // -1 remains only when parsing failed, since a parsed eight-hex-digit value is never
            // negative.
            if (val == -1) {
                return "";
            }
            return String.format("%010d", val);
        } else {
            return "";
        }
    }

    @Override
    public void onCompleted() {
        if (isFinishing()) return;

        // Without a matching module nothing is bound and the run is reported as failed.
        if (isFoundDevice) {
            bindGatewayPresenter.bindGatewayWithName(edDeviceId.getText().toString(), edDevName.getText().toString());
        } else {
            ResultTv.setText("配置失败");
            Snackbar.make(MainView, "没有发现该设备", Snackbar.LENGTH_LONG).show();
            if (animDrawable.isRunning())
                animDrawable.stop();
        }
    }


    @Override
    public void onTimeOut() {
        if (isFinishing()) return;

        // Only the text and the animation change; step stays at 3 with Next disabled, so the user
        // goes back to retry.
        ResultTv.setText("配置超时");

        if (animDrawable.isRunning())
            animDrawable.stop();


    }

    /**
     * The listener is attached before start, so callbacks from this run reach the activity. If
     * start throws, the result reads "配置失败" and the animation stops.
     */
    private void startConfigure() {
        //配置中
        wifiImg.setVisibility(View.VISIBLE);
        // Shows the animated Wi-Fi image in place of the result image that an earlier success may
        // have left visible.
        ResultImg.setVisibility(View.GONE);


        // Starts the animation only if it is not already running.
        if (!animDrawable.isRunning()) {
            animDrawable.start();
        }
        try {
            multicastSmartLinker.setOnSmartLinkListener(this);
            multicastSmartLinker.start(getApplicationContext(), WiFiPwdEd.getText().toString(), ssidED.getText().toString());
            ResultTv.setText("配置中");
        } catch (Exception e) {
            e.printStackTrace();
            ResultTv.setText("配置失败");
            if (animDrawable.isRunning())
                animDrawable.stop();
        }
    }

    private void cancelConfiguring() {
        // The listener is cleared before stopping so later callbacks from the stopped run do not
        // reach the activity.
        multicastSmartLinker.setOnSmartLinkListener(null);

        if (multicastSmartLinker.isSmartLinking()) {
            multicastSmartLinker.stop();
        }
        if (animDrawable.isRunning())
            animDrawable.stop();

        isFoundDevice = false;
    }


    private void initReceiver() {
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity change refreshes the SSID field: it shows the current SSID on
                // Wi-Fi and a not-connected notice otherwise.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    ssidED.setText(getSSid());
                } else {
                    ssidED.setText("未连Wi-Fi");
                }
            }
        };
        registerReceiver(mWifiChangedReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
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

    private String getSSid() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr != null) {
            WifiInfo info = wifiMgr.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                // The SSID may come wrapped in quotes, so a quoted "Home" becomes Home. A value of
                // two characters or fewer, or one not quoted at both ends, is returned unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            } else {
                return "";
            }
        }
        return "";
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            // Visible mode sets only the visible-password variation; hidden mode restores the text
            // class with the password variation.
            WiFiPwdEd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        } else {
            WiFiPwdEd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the password after the input type changes.
        WiFiPwdEd.setSelection(WiFiPwdEd.getText().toString().length());
    }


    private TextWatcher NameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private PermissionsManager mPermissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the manager can report the outcome through the two callbacks below.
        mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionsSuccess(int requestCode) {
        // Registers the connectivity receiver; the refused case below does the same.
        initReceiver();
    }

    @Override
    public void onPermissionsFailure(int requestCode) {
        initReceiver();
    }
}

/*
 * Wires LNAddDevActivity's views and clicks. The constructor looks up each required view by id in
 * the given root, assigns it to the matching field, and routes Next and Back clicks through
 * debouncing listeners to onclick. unbind reverses this by clearing every field and both click
 * listeners, and it works only once because the first call nulls the target. Construction must
 * come after the layout is set, or the required lookups fail.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNAddDevActivity_ViewBinding implements Unbinder {

    private LNAddDevActivity target;

    @UiThread
    public LNAddDevActivity_ViewBinding(LNAddDevActivity target) {
        // Uses the window's decor view as the root, so views anywhere in the content layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LNAddDevActivity_ViewBinding(final LNAddDevActivity target, View source) {
        this.target = target;

        target.LayoutAddDevice = Utils.findRequiredViewAsType(source, R.id.View_add_dev, "field 'LayoutAddDevice'", LinearLayout.class);
        target.LayoutConfig = Utils.findRequiredViewAsType(source, R.id.View_conf_wifi, "field 'LayoutConfig'", LinearLayout.class);
        target.LayoutStart = Utils.findRequiredViewAsType(source, R.id.View_Start, "field 'LayoutStart'", LinearLayout.class);
        target.LayoutSuccess = Utils.findRequiredViewAsType(source, R.id.View_success, "field 'LayoutSuccess'", LinearLayout.class);

        target.wifiImg = Utils.findRequiredViewAsType(source, R.id.Wifi_img, "field 'wifiImg'", ImageView.class);
        target.ResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'ResultImg'", ImageView.class);

        // Next is looked up as a plain View first, so one reference both fills the field and is
        // kept for detaching its listener in unbind.
        View nextView = Utils.findRequiredView(source, R.id.NextBtn, "field 'NextBtn' and method 'onclick'");
        target.NextBtn = Utils.castView(nextView, R.id.NextBtn, "field 'NextBtn'", Button.class);
        nextBtnView = nextView;
        // DebouncingOnClickListener drops clicks that follow too closely, in addition to the
        // activity's own fast-click check.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });




        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.Frame, "field 'frameLayout'", FrameLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBoxPwd, "field 'checkBox'", CheckBox.class);
        target.ResultTv = Utils.findRequiredViewAsType(source, R.id.Config_result, "field 'ResultTv'", TextView.class);

        target.ssidED = Utils.findRequiredViewAsType(source, R.id.ssid_ed, "field 'ssidED'", EditText.class);
        target.WiFiPwdEd = Utils.findRequiredViewAsType(source, R.id.Wifi_pwd_ed, "field 'WiFiPwdEd'", EditText.class);

        target.edDeviceId = Utils.findRequiredViewAsType(source, R.id.EdDevId, "field 'edDeviceId'", EditText.class);
        target.edDevName = Utils.findRequiredViewAsType(source, R.id.DevName, "field 'edDevName'", EditText.class);


        target.MainView = Utils.findRequiredView(source, R.id.Main, "field 'MainView'");

        // BackImg backs no field; it is bound only for its click.
        View view = Utils.findRequiredView(source, R.id.BackImg, "method 'onclick'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        LNAddDevActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LayoutAddDevice = null;
        target.LayoutConfig = null;
        target.LayoutStart = null;
        target.LayoutSuccess = null;
        target.wifiImg = null;
        target.ResultImg = null;

        target.NextBtn = null;

        target.frameLayout = null;

        target.checkBox = null;
        target.ResultTv = null;
        target.ssidED = null;
        target.WiFiPwdEd = null;
        target.edDeviceId = null;
        target.edDevName = null;
        target.MainView = null;

        // The listeners are removed so the views no longer call into the released activity.
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;


    }

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View backImgView;
    private View nextBtnView;


}

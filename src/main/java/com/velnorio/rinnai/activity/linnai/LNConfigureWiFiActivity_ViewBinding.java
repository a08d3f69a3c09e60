/*
 * Connects LNConfigureWiFiActivity to its layout. The constructor looks up each annotated view by
 * id, casts it into the activity's field, and attaches debouncing click listeners to NextBtn and
 * BackImg that forward to onclick. The two clicked views are kept in fields so unbind can remove
 * their listeners; unbind then clears the activity's view fields and may run only once. Binding
 * must come after setContentView, because every lookup is required and fails when an id is absent.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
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

public class LNConfigureWiFiActivity_ViewBinding implements Unbinder {
  private LNConfigureWiFiActivity target;

  private View view2131296270;

  private View view2131296303;

  /**
   * Uses the window's decor view as the root, so ids are searched across all the content the
   * activity has set.
   */
  @UiThread
  public LNConfigureWiFiActivity_ViewBinding(LNConfigureWiFiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNConfigureWiFiActivity_ViewBinding(final LNConfigureWiFiActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException, with the quoted field description in the
    // message, when an id is missing or the view has the wrong type.
    target.LayoutConfig = Utils.findRequiredViewAsType(source, R.id.View_conf_wifi, "field 'LayoutConfig'", LinearLayout.class);
    target.LayoutStart = Utils.findRequiredViewAsType(source, R.id.View_Start, "field 'LayoutStart'", LinearLayout.class);
    target.LayoutSuccess = Utils.findRequiredViewAsType(source, R.id.View_success, "field 'LayoutSuccess'", LinearLayout.class);
    target.wifiImg = Utils.findRequiredViewAsType(source, R.id.Wifi_img, "field 'wifiImg'", ImageView.class);
    target.ResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'ResultImg'", ImageView.class);
    // NextBtn is both a field and a click source, so it is looked up once without a type, then
    // cast, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.NextBtn, "field 'NextBtn' and method 'onclick'");
    target.NextBtn = Utils.castView(view, R.id.NextBtn, "field 'NextBtn'", Button.class);
    view2131296303 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, on top of the activity's own ButtonUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    target.mainView = Utils.findRequiredView(source, R.id.mainLayouView, "field 'mainView'");
    view = Utils.findRequiredView(source, R.id.BackImg, "method 'onclick'");
    view2131296270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The drawable is loaded from the root view's context rather than looked up in the layout.
    target.imageDrawable = ContextCompat.getDrawable(source.getContext(), R.mipmap.gou);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNConfigureWiFiActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mainView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    view2131296303.setOnClickListener(null);
    view2131296303 = null;
    view2131296270.setOnClickListener(null);
    view2131296270 = null;
  }
}

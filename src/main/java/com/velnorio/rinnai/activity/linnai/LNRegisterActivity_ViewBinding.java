/*
 * Connects LNRegisterActivity's @BindView fields and its onclick handler to views in its layout,
 * and disconnects them again. The one-argument constructor uses the window's decor view as the
 * root. The two-argument constructor looks up each id, casts where a field is narrower than View,
 * and attaches a DebouncingOnClickListener that forwards to target.onclick for each of the five
 * clickable ids. Each clickable view is kept in a field so unbind can detach its listener. A
 * second call to unbind throws IllegalStateException.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LNRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null to mark them cleared.
   */
  private LNRegisterActivity target;

  /**
   * Holds a clickable view only so unbind can remove its listener.
   */
  private View view2131296331;

  private View view2131296330;

  private View view2131296335;

  private View view2131296440;

  private View view2131296382;

  @UiThread
  public LNRegisterActivity_ViewBinding(LNRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNRegisterActivity_ViewBinding(final LNRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.RegisterImg, "field 'PersonImg' and method 'onclick'");
    target.PersonImg = Utils.castView(view, R.id.RegisterImg, "field 'PersonImg'", CircleImageView.class);
    view2131296331 = view;
    // Debouncing drops clicks that arrive in quick succession, before the activity's own
    // isFastDoubleClick check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.PersonName = Utils.findRequiredViewAsType(source, R.id.Person_name, "field 'PersonName'", EditText.class);
    target.PersonPhone = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'PersonPhone'", EditText.class);
    target.PersonPwd = Utils.findRequiredViewAsType(source, R.id.Pwd, "field 'PersonPwd'", EditText.class);
    target.PersonCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'PersonCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.RegisterBtn, "field 'RegBtn' and method 'onclick'");
    target.RegBtn = Utils.castView(view, R.id.RegisterBtn, "field 'RegBtn'", Button.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.BottomLayout, "field 'bottomView'");
    target.serviceView = Utils.findRequiredView(source, R.id.serviceView, "field 'serviceView'");
    target.registerView = Utils.findRequiredView(source, R.id.registerView, "field 'registerView'");
    // Send_code, confirmTv and agree have no field in the activity, so only the listener fields
    // keep a reference to them.
    view = Utils.findRequiredView(source, R.id.Send_code, "method 'onclick'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmTv, "method 'onclick'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "method 'onclick'");
    view2131296382 = view;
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
    LNRegisterActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any activity code that reads these fields after unbind will find null.
    target.PersonImg = null;
    target.PersonName = null;
    target.PersonPhone = null;
    target.PersonPwd = null;
    target.PersonCode = null;
    target.RegBtn = null;
    target.bottomView = null;
    target.serviceView = null;
    target.registerView = null;

    // Listeners are removed so the views no longer reach the activity through target.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
  }
}

/*
 * Finds LNForgetPwdActivity's annotated views by id under a root view and routes clicks on the
 * modify button and the send-code view to target.onclick. Both click views are kept in fields so
 * unbind can detach their listeners as well as null the activity's fields. The one-argument
 * constructor uses the window's decor view as root.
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

public class LNForgetPwdActivity_ViewBinding implements Unbinder {
  private LNForgetPwdActivity target;

  /**
   * Modify button, kept so unbind can remove its listener.
   */
  private View view2131296663;

  /**
   * Send-code view, kept for the same reason.
   */
  private View view2131296335;

  @UiThread
  public LNForgetPwdActivity_ViewBinding(LNForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNForgetPwdActivity_ViewBinding(final LNForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEdit'", EditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'newPwdEdit'", EditText.class);
    target.comfirmEdit = Utils.findRequiredViewAsType(source, R.id.comfirm_pwd_edit, "field 'comfirmEdit'", EditText.class);
    // The modify button is both the okBtn field and a click target, so it is found once and then
    // cast; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'okBtn' and method 'onclick'");
    target.okBtn = Utils.castView(view, R.id.modify_btn, "field 'okBtn'", Button.class);
    view2131296663 = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // handled, so a fast double tap does not call onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.BottomLayout, "field 'bottomView'");
    // Send_code has no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.Send_code, "method 'onclick'");
    view2131296335 = view;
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
    LNForgetPwdActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.codeEdit = null;
    target.newPwdEdit = null;
    target.comfirmEdit = null;
    target.okBtn = null;
    target.bottomView = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // activity and would keep it reachable through a view that outlives it.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}

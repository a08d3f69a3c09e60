/*
 * Fills LNModifyPwdActivity's three password fields, its button and its bottom view from a root
 * view, and routes button clicks to onclick. unbind clears all of it, each lookup is required so a
 * missing id fails at bind time, and a second unbind throws.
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

public class LNModifyPwdActivity_ViewBinding implements Unbinder {
  private LNModifyPwdActivity target;

  private View view2131296663;

  @UiThread
  public LNModifyPwdActivity_ViewBinding(LNModifyPwdActivity target) {
    // Searches the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNModifyPwdActivity_ViewBinding(final LNModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.oldEdit = Utils.findRequiredViewAsType(source, R.id.old_pwd_edit, "field 'oldEdit'", EditText.class);
    target.newEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'newEdit'", EditText.class);
    target.comfirmEdit = Utils.findRequiredViewAsType(source, R.id.comfirm_pwd_edit, "field 'comfirmEdit'", EditText.class);
    // The button is both a field and a click target, so it is fetched once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.modify_btn, "field 'okBtn' and method 'onclick'");
    target.okBtn = Utils.castView(view, R.id.modify_btn, "field 'okBtn'", Button.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.BottomLayout, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LNModifyPwdActivity target = this.target;
    // The first unbind nulls target, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldEdit = null;
    target.newEdit = null;
    target.comfirmEdit = null;
    target.okBtn = null;
    target.bottomView = null;

    // Detaching the listener stops the button from keeping a reference to the activity.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}

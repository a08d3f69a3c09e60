/*
 * Connects LNReminSettingActivity to its layout. It fills the three checkboxes and mainView into
 * the activity's fields and gives the three setting rows click listeners that forward to the
 * activity's onclick. The row views are kept in fields only so that unbind can detach their
 * listeners. Unbind nulls the activity's fields, removes each listener and throws
 * IllegalStateException if called a second time.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNReminSettingActivity_ViewBinding implements Unbinder {
  private LNReminSettingActivity target;

  private View dangerSetView;

  private View repareSetView;

  private View changeSetView;

  @UiThread
  public LNReminSettingActivity_ViewBinding(LNReminSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNReminSettingActivity_ViewBinding(final LNReminSettingActivity target, View source) {
    this.target = target;

    View view;
    target.errorCheck = Utils.findRequiredViewAsType(source, R.id.error_msg_check, "field 'errorCheck'", CheckBox.class);
    target.MaintainCheck = Utils.findRequiredViewAsType(source, R.id.maintain_msg_check, "field 'MaintainCheck'", CheckBox.class);
    target.UpdateCheck = Utils.findRequiredViewAsType(source, R.id.update_msg_check, "field 'UpdateCheck'", CheckBox.class);
    target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
    view = Utils.findRequiredView(source, R.id.danger_set, "method 'onclick'");
    dangerSetView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, on
    // top of the ButtonUtils check inside onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view on lets the single onclick tell the rows apart by id.
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repare_set, "method 'onclick'");
    repareSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_set, "method 'onclick'");
    changeSetView = view;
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
    LNReminSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorCheck = null;
    target.MaintainCheck = null;
    target.UpdateCheck = null;
    target.mainView = null;

    // The listeners capture target, so detaching them stops the views from keeping the activity
    // reachable after unbind.
    dangerSetView.setOnClickListener(null);
    dangerSetView = null;
    repareSetView.setOnClickListener(null);
    repareSetView = null;
    changeSetView.setOnClickListener(null);
    changeSetView = null;
  }
}

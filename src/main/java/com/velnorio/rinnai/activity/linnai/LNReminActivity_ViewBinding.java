/*
 * Binds the list, the right-hand text and the main view of an LNReminActivity from a source view
 * into the activity's fields, and nulls them again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so the layout must already be set when it runs.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import velnorio.com.swiplistview.SwipeMenuListView;

public class LNReminActivity_ViewBinding implements Unbinder {
  private LNReminActivity target;

  @UiThread
  public LNReminActivity_ViewBinding(LNReminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNReminActivity_ViewBinding(LNReminActivity target, View source) {
    this.target = target;

    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.RemainListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.RightTv, "field 'rightTv'", TextView.class);
    target.mainView = Utils.findRequiredView(source, R.id.updateMainView, "field 'mainView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LNReminActivity target = this.target;
    // Clearing target marks the binding as spent, so a second unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuListView = null;
    target.rightTv = null;
    target.mainView = null;
  }
}

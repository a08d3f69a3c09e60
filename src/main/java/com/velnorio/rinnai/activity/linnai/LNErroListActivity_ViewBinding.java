/*
 * Connects LNErroListActivity's three annotated fields to views found by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root; findRequiredView stops with an error naming the field when an id is missing.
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

public class LNErroListActivity_ViewBinding implements Unbinder {
  private LNErroListActivity target;

  @UiThread
  public LNErroListActivity_ViewBinding(LNErroListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNErroListActivity_ViewBinding(LNErroListActivity target, View source) {
    this.target = target;

    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.ErrorListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.RightTv, "field 'rightTv'", TextView.class);
    target.mainView = Utils.findRequiredView(source, R.id.errorMainView, "field 'mainView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LNErroListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuListView = null;
    target.rightTv = null;
    target.mainView = null;
  }
}

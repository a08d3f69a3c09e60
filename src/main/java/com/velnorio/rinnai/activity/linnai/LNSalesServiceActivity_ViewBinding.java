/*
 * Finds the LNSalesServiceActivity's grid view by id and stores it in the activity's gridView
 * field; unbind() clears that field and then refuses a second call.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

/**
 * Binds the views of LNSalesServiceActivity; unbind() reverses every step.
 */
public class LNSalesServiceActivity_ViewBinding implements Unbinder {
  private LNSalesServiceActivity target;

  @UiThread
  public LNSalesServiceActivity_ViewBinding(LNSalesServiceActivity target) {
    // Looks up views in the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNSalesServiceActivity_ViewBinding(final LNSalesServiceActivity target, View source) {
    this.target = target;

    // Throws if the layout has no gridView or that view is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNSalesServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}

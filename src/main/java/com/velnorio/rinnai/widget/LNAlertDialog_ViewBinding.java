/*
 * Connects LNAlertDialog's errorView field and its onclick handler to views found by id, and
 * undoes that in unbind. The one-argument constructor searches the dialog's decor view, and the
 * findRequired calls throw if an id is absent. The click goes through a DebouncingOnClickListener,
 * which drops further clicks arriving right after one is handled.
 */
package com.velnorio.rinnai.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNAlertDialog_ViewBinding implements Unbinder {
  private LNAlertDialog target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View view7f0900b7;

  @UiThread
  public LNAlertDialog_ViewBinding(LNAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNAlertDialog_ViewBinding(final LNAlertDialog target, View source) {
    this.target = target;

    View view;
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onclick'");
    view7f0900b7 = view;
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
    LNAlertDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;

    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
  }
}

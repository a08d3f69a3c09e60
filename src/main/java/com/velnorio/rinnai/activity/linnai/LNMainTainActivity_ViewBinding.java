/*
 * Connects LNMainTainActivity's annotated fields to views found under a root view, and routes
 * clicks on the edit, read and delete views into its onclick. unbind undoes both steps. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * accepts any root. Each click view is kept in its own field so unbind can detach its listener,
 * and every lookup is required, so a missing id fails at bind time rather than later.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import velnorio.com.swiplistview.SwipeMenuListView;

public class LNMainTainActivity_ViewBinding implements Unbinder {
  private LNMainTainActivity target;

  private View view2131296334;

  private View view2131296268;

  private View view2131296276;

  @UiThread
  public LNMainTainActivity_ViewBinding(LNMainTainActivity target) {
    // Searching from the decor view means the content view must already be set, which onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNMainTainActivity_ViewBinding(final LNMainTainActivity target, View source) {
    this.target = target;

    View view;
    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.RemainListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    // The edit view is both a field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.RightTv, "field 'rightTv' and method 'onclick'");
    target.rightTv = Utils.castView(view, R.id.RightTv, "field 'rightTv'", TextView.class);
    view2131296334 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onclick, on top of
    // the activity's own ButtonUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mainView = Utils.findRequiredView(source, R.id.updateMainView, "field 'mainView'");
    view = Utils.findRequiredView(source, R.id.All_read, "field 'allReadBtn' and method 'onclick'");
    target.allReadBtn = Utils.castView(view, R.id.All_read, "field 'allReadBtn'", TextView.class);
    view2131296268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.bottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.TopDevider = Utils.findRequiredView(source, R.id.topDevidor, "field 'TopDevider'");
    // DelTv has no field in the activity, only the click method, so it is kept here solely to
    // clear its listener later.
    view = Utils.findRequiredView(source, R.id.DelTv, "method 'onclick'");
    view2131296276 = view;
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
    LNMainTainActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuListView = null;
    target.rightTv = null;
    target.mainView = null;
    target.allReadBtn = null;
    target.bottomBar = null;
    target.TopDevider = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296268.setOnClickListener(null);
    view2131296268 = null;
    view2131296276.setOnClickListener(null);
    view2131296276 = null;
  }
}

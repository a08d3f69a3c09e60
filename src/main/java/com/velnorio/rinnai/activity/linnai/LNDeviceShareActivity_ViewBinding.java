/*
 * Connects LNDeviceShareActivity's annotated fields to views from its layout and routes shareBtn
 * clicks to onclick. The constructor fills each field, and Utils throws if a required view is
 * absent or of the wrong type. unbind clears every field, detaches the click listener and may run
 * only once.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import velnorio.com.swiplistview.SwipeMenuListView;

public class LNDeviceShareActivity_ViewBinding implements Unbinder {
  private LNDeviceShareActivity target;

  /**
   * Kept so unbind can remove the click listener from the share button.
   */
  private View view2131296776;

  @UiThread
  public LNDeviceShareActivity_ViewBinding(LNDeviceShareActivity target) {
    // With no source given, views are looked up under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNDeviceShareActivity_ViewBinding(final LNDeviceShareActivity target, View source) {
    this.target = target;

    View view;
    target.headBar = Utils.findRequiredView(source, R.id.headbar, "field 'headBar'");
    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.EdPhone = Utils.findRequiredViewAsType(source, R.id.phoneNumEt, "field 'EdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'ShareBtn' and method 'onclick'");
    target.ShareBtn = Utils.castView(view, R.id.shareBtn, "field 'ShareBtn'", TextView.class);
    view2131296776 = view;
    // The debouncing listener ignores repeat clicks until its reset has run on the main thread,
    // then forwards to the activity's onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.TvDevid = Utils.findRequiredViewAsType(source, R.id.DevIdTv, "field 'TvDevid'", TextView.class);
    target.noShareLayout = Utils.findRequiredViewAsType(source, R.id.NoShareTipLayout, "field 'noShareLayout'", LinearLayout.class);
    target.mainView = Utils.findRequiredView(source, R.id.mainView, "field 'mainView'");
    target.ShareLayout = Utils.findRequiredViewAsType(source, R.id.ShareLayout, "field 'ShareLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNDeviceShareActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.swipeMenuListView = null;
    target.EdPhone = null;
    target.ShareBtn = null;
    target.TvDevid = null;
    target.noShareLayout = null;
    target.mainView = null;
    target.ShareLayout = null;

    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}

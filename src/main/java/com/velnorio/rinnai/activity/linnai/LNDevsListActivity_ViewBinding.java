/*
 * Connects LNDevsListActivity's annotated fields to views in its layout. Clicks on the mail icon,
 * the add-device view and the right-hand image all go to the activity's single onclick. The
 * constructor looks up each required view, and Utils throws if one is missing or of the wrong
 * type. unbind nulls the fields, detaches the three listeners and throws if run twice.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import velnorio.com.swiplistview.SwipeMenuListView;

public class LNDevsListActivity_ViewBinding implements Unbinder {
  private LNDevsListActivity target;

  /**
   * This and the next two view fields keep the clickable views so unbind can detach their
   * listeners.
   */
  private View view2131296329;

  private View view2131296380;

  /**
   * RightImg is bound for its click only; the activity has no field for it.
   */
  private View viewRightImg;

  @UiThread
  public LNDevsListActivity_ViewBinding(LNDevsListActivity target) {
    // With no source, views are found under the window's decor view, so the layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNDevsListActivity_ViewBinding(final LNDevsListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'listView'", SwipeMenuListView.class);
    // The same view becomes the MailIcon field and a click target; castView checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ReftImg, "field 'MailIcon' and method 'onclick'");
    target.MailIcon = Utils.castView(view, R.id.ReftImg, "field 'MailIcon'", ImageView.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mainView = Utils.findRequiredView(source, R.id.MainView, "field 'mainView'");
    // addDev is kept as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.addDev, "field 'addDeviceView' and method 'onclick'");
    target.addDeviceView = view;
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RightImg, "method 'onclick'");
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LNDevsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.listView = null;
    target.MailIcon = null;
    target.mainView = null;
    target.addDeviceView = null;
    target.line = null;
    target.bottomView = null;

    // The listeners capture the activity, so removing them drops those references from the views.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
  }
}

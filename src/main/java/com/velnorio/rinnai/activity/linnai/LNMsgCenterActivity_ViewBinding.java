/*
 * Connects LNMsgCenterActivity's annotated fields to views found under a source view and sends
 * clicks from the edit toggle, accept, reject, all-read, delete and back views to its onclick
 * through debouncing listeners. Each of these six clickable views is kept in its own field so
 * unbind can detach its listener. unbind then nulls every bound field and refuses to run a second
 * time.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import velnorio.com.swiplistview.SwipeMenuListView;

public class LNMsgCenterActivity_ViewBinding implements Unbinder {
  private LNMsgCenterActivity target;

  private View view2131296334;

  private View view2131296358;

  private View view2131296722;

  private View view2131296268;

  private View view2131296276;

  private View view2131296270;

  @UiThread
  public LNMsgCenterActivity_ViewBinding(LNMsgCenterActivity target) {
    // With no explicit source, lookups search the whole window, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNMsgCenterActivity_ViewBinding(final LNMsgCenterActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.msglist, "field 'listView'", SwipeMenuListView.class);
    // One lookup serves both the field and the click listener: the view is found untyped, then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.RightTv, "field 'rightTv' and method 'onclick'");
    target.rightTv = Utils.castView(view, R.id.RightTv, "field 'rightTv'", TextView.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views bound only as fields get no listener and need no tracking field for unbind.
    target.bottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    target.shareLayout = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.ShareMsgImg, "field 'shareIcon'", ImageView.class);
    target.shareTimeTv = Utils.findRequiredViewAsType(source, R.id.ShareTimeTv, "field 'shareTimeTv'", TextView.class);
    target.shareContent = Utils.findRequiredViewAsType(source, R.id.ShareContent, "field 'shareContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptBtn, "field 'AcceptBtn' and method 'onclick'");
    target.AcceptBtn = Utils.castView(view, R.id.acceptBtn, "field 'AcceptBtn'", TextView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rejectBtn, "field 'rejectBtn' and method 'onclick'");
    target.rejectBtn = Utils.castView(view, R.id.rejectBtn, "field 'rejectBtn'", TextView.class);
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.All_read, "field 'allReadBtn' and method 'onclick'");
    target.allReadBtn = Utils.castView(view, R.id.All_read, "field 'allReadBtn'", TextView.class);
    view2131296268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.main = Utils.findRequiredView(source, R.id.mainV, "field 'main'");
    target.headDivider = Utils.findRequiredView(source, R.id.headDevider, "field 'headDivider'");
    // DelTv and BackImg only receive click listeners and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.DelTv, "method 'onclick'");
    view2131296276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.BackImg, "method 'onclick'");
    view2131296270 = view;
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
    LNMsgCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the work means a repeated call fails at the null check above.
    this.target = null;

    target.listView = null;
    target.rightTv = null;
    target.bottomBar = null;
    target.shareLayout = null;
    target.shareIcon = null;
    target.shareTimeTv = null;
    target.shareContent = null;
    target.AcceptBtn = null;
    target.rejectBtn = null;
    target.allReadBtn = null;
    target.main = null;
    target.headDivider = null;

    // Detaching each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296268.setOnClickListener(null);
    view2131296268 = null;
    view2131296276.setOnClickListener(null);
    view2131296276 = null;
    view2131296270.setOnClickListener(null);
    view2131296270 = null;
  }
}

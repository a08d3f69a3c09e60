/*
 * Connects LNSettemperatureActivity to its layout. It fills the dial, both arrow images, the icon
 * and the Apply text into the activity's fields, and routes clicks on the arrows and Apply to the
 * activity's onclick. The clickable views are also kept here so that unbind can remove their
 * listeners. Unbind nulls every field and throws IllegalStateException if called a second time.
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

public class LNSettemperatureActivity_ViewBinding implements Unbinder {
  private LNSettemperatureActivity target;

  private View preBtnView;

  private View nextBtnView;

  private View applyView;

  @UiThread
  public LNSettemperatureActivity_ViewBinding(LNSettemperatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNSettemperatureActivity_ViewBinding(final LNSettemperatureActivity target, View source) {
    this.target = target;

    View view;
    target.temperView = Utils.findRequiredViewAsType(source, R.id.TemperView, "field 'temperView'", TemperView.class);
    // The arrows and Apply act as both field and click target, so each is found once. castView
    // then checks its type and fails with the quoted description if it does not match.
    view = Utils.findRequiredView(source, R.id.preBtn, "field 'PreImageBtn' and method 'onclick'");
    target.PreImageBtn = Utils.castView(view, R.id.preBtn, "field 'PreImageBtn'", ImageView.class);
    preBtnView = view;
    // Each listener holds the final target and passes the clicked view on, so onclick can tell the
    // three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'NextImageBtn' and method 'onclick'");
    target.NextImageBtn = Utils.castView(view, R.id.nextBtn, "field 'NextImageBtn'", ImageView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The icon only needs a field, since it takes no clicks.
    target.tempIcon = Utils.findRequiredViewAsType(source, R.id.tempIcon, "field 'tempIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Apply, "field 'applybtn' and method 'onclick'");
    target.applybtn = Utils.castView(view, R.id.Apply, "field 'applybtn'", TextView.class);
    applyView = view;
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
    LNSettemperatureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.temperView = null;
    target.PreImageBtn = null;
    target.NextImageBtn = null;
    target.tempIcon = null;
    target.applybtn = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    preBtnView.setOnClickListener(null);
    preBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}

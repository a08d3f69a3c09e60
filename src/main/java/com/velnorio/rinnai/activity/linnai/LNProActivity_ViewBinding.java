/*
 * Connects an LNProActivity to its layout: finds the indicator, pager, Apply button and bottom
 * view under a root view, stores them in the activity's fields, and routes clicks on Apply,
 * PreIcon and NextIcon to the activity's onClick. The clickable views are kept here too, so unbind
 * can detach their listeners and clear every reference it set.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNProActivity_ViewBinding implements Unbinder {
  private LNProActivity target;

  private View view2131296319;

  private View view2131296304;

  private View view2131296269;

  @UiThread
  public LNProActivity_ViewBinding(LNProActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNProActivity_ViewBinding(final LNProActivity target, View source) {
    this.target = target;

    View view;
    target.indecator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indecator'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Apply is both a field and a click target, so it is looked up once, cast to Button for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.Apply, "field 'applyBtn' and method 'onClick'");
    target.applyBtn = Utils.castView(view, R.id.Apply, "field 'applyBtn'", Button.class);
    view2131296269 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomView = Utils.findRequiredView(source, R.id.llbottom, "field 'bottomView'");
    view = Utils.findRequiredView(source, R.id.PreIcon, "method 'onClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.NextIcon, "method 'onClick'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LNProActivity target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indecator = null;
    target.viewPager = null;
    target.applyBtn = null;
    target.bottomView = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
  }
}

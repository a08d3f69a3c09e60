/*
 * Wires the five entries of LNDevInFoActivity's menu to its onclick method. Each required view is
 * found by id under the given root, given a debouncing listener, and kept in its own field. unbind
 * detaches those listeners, drops the references, and throws if the bindings were already cleared.
 * Unlike the Wi-Fi binder, it assigns no activity fields, since this activity declares only the
 * click method.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNDevInFoActivity_ViewBinding implements Unbinder {
  private LNDevInFoActivity target;

  private View view2131296283;

  private View view2131296275;

  private View view2131296281;

  private View view2131296295;

  private View view2131296272;

  /**
   * Roots the lookups at the decor view, so setContentView must already have run.
   */
  @UiThread
  public LNDevInFoActivity_ViewBinding(LNDevInFoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNDevInFoActivity_ViewBinding(final LNDevInFoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here; the message mentions only onclick, because that is the view's only
    // binding.
    view = Utils.findRequiredView(source, R.id.KeepTip, "method 'onclick'");
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ErrorList, "method 'onclick'");
    view2131296283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ChangeRem, "method 'onclick'");
    view2131296272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.DevShare, "method 'onclick'");
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Config_wifi, "method 'onclick'");
    view2131296275 = view;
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
    // target is cleared directly, without a local copy, since no activity field needs resetting.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is set to null before its field, so the views no longer hold a path back to
    // the activity.
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
    view2131296283.setOnClickListener(null);
    view2131296283 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
    view2131296275.setOnClickListener(null);
    view2131296275 = null;
  }
}

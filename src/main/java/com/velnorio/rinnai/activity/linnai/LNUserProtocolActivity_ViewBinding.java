/*
 * Binds LNUserProtocolActivity's two fields to views under a source view and forwards clicks on
 * confirmTv to its onclick method. unbind clears both fields and the listener, and throws if it is
 * called a second time.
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

public class LNUserProtocolActivity_ViewBinding implements Unbinder {
  private LNUserProtocolActivity target;

  /**
   * Holds the confirmTv view so unbind can remove its listener.
   */
  private View view2131296440;

  @UiThread
  public LNUserProtocolActivity_ViewBinding(LNUserProtocolActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNUserProtocolActivity_ViewBinding(final LNUserProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.protocolTitle = Utils.findRequiredViewAsType(source, R.id.protocol_title, "field 'protocolTitle'", TextView.class);
    // The lookup throws if confirmTv is missing, and the cast throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmBtn' and method 'onclick'");
    target.confirmBtn = Utils.castView(view, R.id.confirmTv, "field 'confirmBtn'", TextView.class);
    view2131296440 = view;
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
    LNUserProtocolActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocolTitle = null;
    target.confirmBtn = null;

    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}

/*
 * Binds LNModifyUsernameActivity's title-bar text view, username edit box and main view into its
 * fields from a view tree, and sends clicks on the commit view to the activity's onclick through a
 * debouncing listener. unbind reverses this and may run only once.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNModifyUsernameActivity_ViewBinding implements Unbinder {
  private LNModifyUsernameActivity target;

  /**
   * Kept so unbind can detach the commit listener, which otherwise holds the activity through the
   * captured target.
   */
  private View view2131296438;

  @UiThread
  public LNModifyUsernameActivity_ViewBinding(LNModifyUsernameActivity target) {
    // With no explicit source, lookups search the whole window, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNModifyUsernameActivity_ViewBinding(final LNModifyUsernameActivity target, View source) {
    this.target = target;

    View view;
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.RightTv, "field 'rightTv'", TextView.class);
    target.userNameEd = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'userNameEd'", EditText.class);
    target.mainView = Utils.findRequiredView(source, R.id.mainview, "field 'mainView'");
    view = Utils.findRequiredView(source, R.id.commit, "method 'onclick'");
    view2131296438 = view;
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
    LNModifyUsernameActivity target = this.target;
    // Clearing target below means a second unbind reaches this check and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.userNameEd = null;
    target.mainView = null;

    view2131296438.setOnClickListener(null);
    view2131296438 = null;
  }
}

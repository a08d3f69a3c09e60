/*
 * Finds the shared-user row's name, circular avatar and phone views by id and stores them in
 * ShareUserView. unbind clears those fields and marks the binding spent, so a second call throws.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareUserView_ViewBinding implements Unbinder {
  private ShareUserView target;

  @UiThread
  public ShareUserView_ViewBinding(ShareUserView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes these lookups throw, so the row layout must
    // contain all three.
    target.name = Utils.findRequiredViewAsType(source, R.id.Tv_user_name, "field 'name'", TextView.class);
    target.Icon = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'Icon'", CircleImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.Tv_user_phone, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.Icon = null;
    target.phone = null;
  }
}

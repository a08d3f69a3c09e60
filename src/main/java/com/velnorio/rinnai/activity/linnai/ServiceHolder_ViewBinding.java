/*
 * Looks up the service item's icon and title by id and casts them into ServiceHolder's fields.
 * unbind clears them once, and a second call throws.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class ServiceHolder_ViewBinding implements Unbinder {
  private ServiceHolder target;

  @UiThread
  public ServiceHolder_ViewBinding(ServiceHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both views.
    target.ImgIcon = Utils.findRequiredViewAsType(source, R.id.ServiceIcon, "field 'ImgIcon'", ImageView.class);
    target.TitleTv = Utils.findRequiredViewAsType(source, R.id.ServiceTitle, "field 'TitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImgIcon = null;
    target.TitleTv = null;
  }
}

/*
 * Connects LNTemperActivity's fields to the views of its layout and routes clicks on the previous,
 * next and Apply views to its onclick method. The constructor must run once the layout is set,
 * since every lookup requires its view to exist. unbind undoes the work so the views stop holding
 * the activity.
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
import com.velnorio.rinnai.widget.CustomViewPager;

public class LNTemperActivity_ViewBinding implements Unbinder {
  private LNTemperActivity target;

  private View view2131296703;

  private View view2131296684;

  private View view2131296269;

  @UiThread
  public LNTemperActivity_ViewBinding(LNTemperActivity target) {
    // Uses the window's decor view as the source, so lookups reach the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNTemperActivity_ViewBinding(final LNTemperActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.preBtn, "field 'PreImageBtn' and method 'onclick'");
    target.PreImageBtn = Utils.castView(view, R.id.preBtn, "field 'PreImageBtn'", ImageView.class);
    view2131296703 = view;
    // ButterKnife's debouncing listener applies here, on top of the activity's own ButtonUtils
    // check. It passes the clicked view so onclick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'NextImageBtn' and method 'onclick'");
    target.NextImageBtn = Utils.castView(view, R.id.nextBtn, "field 'NextImageBtn'", ImageView.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tempIcon and viewPager are only looked up and stored; they get no listener.
    target.tempIcon = Utils.findRequiredViewAsType(source, R.id.tempIcon, "field 'tempIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.Apply, "field 'applybtn' and method 'onclick'");
    target.applybtn = Utils.castView(view, R.id.Apply, "field 'applybtn'", TextView.class);
    view2131296269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNTemperActivity target = this.target;
    // target is cleared first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PreImageBtn = null;
    target.NextImageBtn = null;
    target.tempIcon = null;
    target.applybtn = null;
    target.viewPager = null;

    // Removing each listener drops the view's reference to the activity, which every anonymous
    // listener captures.
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296269.setOnClickListener(null);
    view2131296269 = null;
  }
}

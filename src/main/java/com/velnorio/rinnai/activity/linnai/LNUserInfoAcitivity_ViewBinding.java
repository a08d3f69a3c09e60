/*
 * Connects LNUserInfoAcitivity's annotated fields to views in a layout, sends clicks from ten
 * views to its onClick method, and undoes all of this in unbind. The constructor looks up each
 * view under source and fails if a view is missing or has the wrong type. It then keeps every
 * clickable view in its own field so unbind can remove that view's listener later. logoutBtn gets
 * only a listener, since the activity has no field for it. After unbind the target reference is
 * null, so a second call throws IllegalStateException.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LNUserInfoAcitivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. A null value marks the bindings as already
   * cleared.
   */
  private LNUserInfoAcitivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can detach its listener. They are
   * assigned in the same order in which the constructor looks the views up.
   */
  private View view2131296322;

  private View view2131296323;

  private View view2131296321;

  private View view2131296325;

  private View view2131296324;

  private View view2131296327;

  private View view2131296326;

  private View view2131296328;

  private View view2131296432;

  private View view2131296645;

  @UiThread
  public LNUserInfoAcitivity_ViewBinding(LNUserInfoAcitivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNUserInfoAcitivity_ViewBinding(final LNUserInfoAcitivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handling are only looked up and cast.
    target.ReftImg = Utils.findRequiredViewAsType(source, R.id.ReftImg, "field 'ReftImg'", ImageView.class);
    target.BackImg = Utils.findRequiredViewAsType(source, R.id.BackImg, "field 'BackImg'", ImageView.class);
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.Tv_title, "field 'TvTitle'", TextView.class);
    target.RightImg = Utils.findRequiredViewAsType(source, R.id.RightImg, "field 'RightImg'", ImageView.class);
    // For clickable views, lookup and cast are separate steps so the same view can be stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.RL_username, "field 'RLUsername' and method 'onClick'");
    target.RLUsername = Utils.castView(view, R.id.RL_username, "field 'RLUsername'", RelativeLayout.class);
    view2131296322 = view;
    // The debouncing listener forwards the click to target.onClick, where ButtonUtils applies a
    // further per-id check on fast repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLmodifyPwd, "field 'RLmodifyPwd' and method 'onClick'");
    target.RLmodifyPwd = Utils.castView(view, R.id.RLmodifyPwd, "field 'RLmodifyPwd'", RelativeLayout.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLHlpe, "field 'RLHlpe' and method 'onClick'");
    target.RLHlpe = Utils.castView(view, R.id.RLHlpe, "field 'RLHlpe'", RelativeLayout.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLtips, "field 'RLtips' and method 'onClick'");
    target.RLtips = Utils.castView(view, R.id.RLtips, "field 'RLtips'", RelativeLayout.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLsales, "field 'RLsales' and method 'onClick'");
    target.RLsales = Utils.castView(view, R.id.RLsales, "field 'RLsales'", RelativeLayout.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLuserManul, "field 'RLuserManul' and method 'onClick'");
    target.RLuserManul = Utils.castView(view, R.id.RLuserManul, "field 'RLuserManul'", RelativeLayout.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLupdate, "field 'RLupdate' and method 'onClick'");
    target.RLupdate = Utils.castView(view, R.id.RLupdate, "field 'RLupdate'", RelativeLayout.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RLversion, "field 'RLversion' and method 'onClick'");
    target.RLversion = Utils.castView(view, R.id.RLversion, "field 'RLversion'", RelativeLayout.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civPortrait, "field 'PersonImg' and method 'onClick'");
    target.PersonImg = Utils.castView(view, R.id.civPortrait, "field 'PersonImg'", CircleImageView.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.SnackbarLayout, "field 'llMain'", LinearLayout.class);
    target.TvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'TvVersion'", TextView.class);
    // The message names only the method, because the activity has no field for logoutBtn. The view
    // is kept solely so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'onClick'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LNUserInfoAcitivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and then the listeners drops the references in both directions between
    // the views and the activity.
    target.ReftImg = null;
    target.BackImg = null;
    target.TvTitle = null;
    target.RightImg = null;
    target.RLUsername = null;
    target.RLmodifyPwd = null;
    target.RLHlpe = null;
    target.RLtips = null;
    target.RLsales = null;
    target.RLuserManul = null;
    target.RLupdate = null;
    target.RLversion = null;
    target.PersonImg = null;
    target.llMain = null;
    target.TvVersion = null;

    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
  }
}

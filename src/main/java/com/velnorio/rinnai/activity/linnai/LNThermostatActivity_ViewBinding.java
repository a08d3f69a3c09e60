/*
 * Connects LNThermostatActivity's view and colour fields to its layout and sends clicks from
 * thirteen views to the activity's single onClick. Some views are only found and stored, some are
 * stored and also get a click listener, and LLYuyue, LLyuyueSet and RightImg get a listener with
 * no field. The colour ints are read from resources once, at bind time. unbind clears the view
 * fields and listeners and may run only once.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNThermostatActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeat call is detected.
   */
  private LNThermostatActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener later;
   * there is one per view given a listener.
   */
  private View view2131296296;

  private View view2131296557;

  private View view2131296347;

  private View view2131296287;

  private View view2131296290;

  private View view2131296291;

  private View view2131296292;

  private View view2131296289;

  private View view2131296402;

  private View view2131296298;

  private View view2131296297;

  private View view2131296299;

  private View view2131296333;

  @UiThread
  public LNThermostatActivity_ViewBinding(LNThermostatActivity target) {
    // Binding against the decor view lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNThermostatActivity_ViewBinding(final LNThermostatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. If the id is missing from the layout, or
    // the view has another type, it throws with the description string, which names the field.
    target.ImgWeather = Utils.findRequiredViewAsType(source, R.id.ImgWeather, "field 'ImgWeather'", ImageView.class);
    target.TvAdress = Utils.findRequiredViewAsType(source, R.id.TvAdress, "field 'TvAdress'", TextView.class);
    target.TvTemperature = Utils.findRequiredViewAsType(source, R.id.TvTemperature, "field 'TvTemperature'", TextView.class);
    // For a view with both a field and a handler, the view is found once, cast into the field,
    // stored for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.LLReport, "field 'LLReport' and method 'onClick'");
    target.LLReport = Utils.castView(view, R.id.LLReport, "field 'LLReport'", LinearLayout.class);
    view2131296296 = view;
    // Every debounced listener forwards to the same onClick, so that method must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotwaterTv, "field 'hotwaterTv' and method 'onClick'");
    target.hotwaterTv = Utils.castView(view, R.id.hotwaterTv, "field 'hotwaterTv'", TextView.class);
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.TvWater, "field 'TvWater' and method 'onClick'");
    target.TvWater = Utils.castView(view, R.id.TvWater, "field 'TvWater'", TextView.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.HomeTempTV = Utils.findRequiredViewAsType(source, R.id.HomeTempTV, "field 'HomeTempTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.IMGfastHeating, "field 'IMGfastHeating' and method 'onClick'");
    target.IMGfastHeating = Utils.castView(view, R.id.IMGfastHeating, "field 'IMGfastHeating'", ImageView.class);
    view2131296287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field and id names differ here (tvFastHeat and tvFashHeating), as they also do for
    // preModeImg, imgONOFF, tvEconomic, HeatingLayout, SeasonBG, tvSeaon and imgSeason. A rename
    // in the layout must be matched in the lookup exactly as spelled.
    target.tvFastHeat = Utils.findRequiredViewAsType(source, R.id.tvFashHeating, "field 'tvFastHeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ImgFastTemp, "field 'ImgFastTemp' and method 'onClick'");
    target.ImgFastTemp = Utils.castView(view, R.id.ImgFastTemp, "field 'ImgFastTemp'", ImageView.class);
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFastTemp = Utils.findRequiredViewAsType(source, R.id.tvFastTemp, "field 'tvFastTemp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ImgFasthotwater, "field 'ImgFasthotwater' and method 'onClick'");
    target.ImgFasthotwater = Utils.castView(view, R.id.ImgFasthotwater, "field 'ImgFasthotwater'", ImageView.class);
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFastWater = Utils.findRequiredViewAsType(source, R.id.tvFastWater, "field 'tvFastWater'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ImgHomeControl, "field 'ImgHomeControl' and method 'onClick'");
    target.ImgHomeControl = Utils.castView(view, R.id.ImgHomeControl, "field 'ImgHomeControl'", ImageView.class);
    view2131296292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImgExit, "field 'ImgExit' and method 'onClick'");
    target.ImgExit = Utils.castView(view, R.id.ImgExit, "field 'ImgExit'", ImageView.class);
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preModeImg = Utils.findRequiredViewAsType(source, R.id.ImagePreMode, "field 'preModeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnOnOFF, "field 'imgONOFF' and method 'onClick'");
    target.imgONOFF = Utils.castView(view, R.id.btnOnOFF, "field 'imgONOFF'", ImageView.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEconomic = Utils.findRequiredViewAsType(source, R.id.tvEcnomic, "field 'tvEconomic'", TextView.class);
    target.tvOutMode = Utils.findRequiredViewAsType(source, R.id.tvOutMode, "field 'tvOutMode'", TextView.class);
    target.tvPreMode = Utils.findRequiredViewAsType(source, R.id.tvPreMode, "field 'tvPreMode'", TextView.class);
    target.HeatingLayout = Utils.findRequiredViewAsType(source, R.id.heatingLayout, "field 'HeatingLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.LLwinterorSummer, "field 'SeasonBG' and method 'onClick'");
    target.SeasonBG = Utils.castView(view, R.id.LLwinterorSummer, "field 'SeasonBG'", LinearLayout.class);
    view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSeaon = Utils.findRequiredViewAsType(source, R.id.tvSeason, "field 'tvSeaon'", TextView.class);
    target.imgSeason = Utils.findRequiredViewAsType(source, R.id.seasonIMG, "field 'imgSeason'", ImageView.class);
    // tvYuYue and ImgYuYue are display-only; the clickable LLYuyue view below has no field of its
    // own.
    target.tvYuYue = Utils.findRequiredViewAsType(source, R.id.tvYuYue, "field 'tvYuYue'", TextView.class);
    target.ImgYuYue = Utils.findRequiredViewAsType(source, R.id.ImgYuYue, "field 'ImgYuYue'", ImageView.class);
    // These three views have only a handler, so the description names just the method and nothing
    // is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.LLYuyue, "method 'onClick'");
    view2131296297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.LLyuyueSet, "method 'onClick'");
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RightImg, "method 'onClick'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Colours are resolved through ContextCompat from the source view's context and stored as
    // plain ints, fixed at bind time.
    Context context = source.getContext();
    target.DisableColor = ContextCompat.getColor(context, R.color.Rinnai_disable);
    target.BrownColor = ContextCompat.getColor(context, R.color.Rinnai_brown);
    target.BlightColor = ContextCompat.getColor(context, R.color.Rinnai_blight);
    target.GrayColor = ContextCompat.getColor(context, R.color.Rinnai_gray);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNThermostatActivity target = this.target;
    // A second unbind throws IllegalStateException because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are reset here; the four colour ints are left as they are.
    target.ImgWeather = null;
    target.TvAdress = null;
    target.TvTemperature = null;
    target.LLReport = null;
    target.hotwaterTv = null;
    target.TvWater = null;
    target.HomeTempTV = null;
    target.IMGfastHeating = null;
    target.tvFastHeat = null;
    target.ImgFastTemp = null;
    target.tvFastTemp = null;
    target.ImgFasthotwater = null;
    target.tvFastWater = null;
    target.ImgHomeControl = null;
    target.ImgExit = null;
    target.preModeImg = null;
    target.imgONOFF = null;
    target.tvEconomic = null;
    target.tvOutMode = null;
    target.tvPreMode = null;
    target.HeatingLayout = null;
    target.SeasonBG = null;
    target.tvSeaon = null;
    target.imgSeason = null;
    target.tvYuYue = null;
    target.ImgYuYue = null;

    // Each stored view has its listener removed before the field is dropped, so the views no
    // longer hold listeners that capture the activity.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296287.setOnClickListener(null);
    view2131296287 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296298.setOnClickListener(null);
    view2131296298 = null;
    view2131296297.setOnClickListener(null);
    view2131296297 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}

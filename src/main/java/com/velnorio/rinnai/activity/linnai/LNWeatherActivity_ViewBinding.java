/*
 * Binds LNWeatherActivity's annotated fields to views found by id and routes clicks on the city
 * label and the address icon to the activity's onClick. The constructor does all lookups and
 * listener setup; unbind undoes them once.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorio.rinnai.R;

public class LNWeatherActivity_ViewBinding implements Unbinder {
  private LNWeatherActivity target;

  /**
   * Both click-bound views are kept so unbind can detach their listeners.
   */
  private View view2131296381;

  private View view2131296273;

  @UiThread
  public LNWeatherActivity_ViewBinding(LNWeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LNWeatherActivity_ViewBinding(final LNWeatherActivity target, View source) {
    this.target = target;

    View view;
    // R.id.City is both a bound field and a click target, so one lookup serves both.
    // findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.City, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.City, "field 'tvCity'", TextView.class);
    view2131296273 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so the picker dialog is not
    // opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentTempTv = Utils.findRequiredViewAsType(source, R.id.todayTemp, "field 'currentTempTv'", TextView.class);
    target.humidityTv = Utils.findRequiredViewAsType(source, R.id.humidityTv, "field 'humidityTv'", TextView.class);
    target.windTv = Utils.findRequiredViewAsType(source, R.id.windTv, "field 'windTv'", TextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tvWeater, "field 'tvWeather'", TextView.class);
    target.tvTodayTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp0, "field 'tvTodayTemp'", TextView.class);
    target.tvTomorowTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp1, "field 'tvTomorowTemp'", TextView.class);
    target.tvTodayWeather = Utils.findRequiredViewAsType(source, R.id.weatherTv0, "field 'tvTodayWeather'", TextView.class);
    target.tvTomorowWeather = Utils.findRequiredViewAsType(source, R.id.tweaterTv1, "field 'tvTomorowWeather'", TextView.class);
    target.ivTodayWeather = Utils.findRequiredViewAsType(source, R.id.weatherIv0, "field 'ivTodayWeather'", ImageView.class);
    target.ivTomorowWeather = Utils.findRequiredViewAsType(source, R.id.weatherIv1, "field 'ivTomorowWeather'", ImageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", RelativeLayout.class);
    // The address icon has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.adressIcon, "method 'onClick'");
    view2131296381 = view;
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
    LNWeatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.currentTempTv = null;
    target.humidityTv = null;
    target.windTv = null;
    target.ivWeather = null;
    target.tvWeather = null;
    target.tvTodayTemp = null;
    target.tvTomorowTemp = null;
    target.tvTodayWeather = null;
    target.tvTomorowWeather = null;
    target.ivTodayWeather = null;
    target.ivTomorowWeather = null;
    target.bottomView = null;

    view2131296273.setOnClickListener(null);
    view2131296273 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}

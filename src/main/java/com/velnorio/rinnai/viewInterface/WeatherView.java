package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;

/**
 * LN weather screen: city from the location dialog, weather and city results from the presenter.
 */
public interface WeatherView {
    void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip);
    void onSetCitySuccess(String city);
    void onGetWeatherSuccess(LNWeatherBean weatherModel);
    void onGetWeeklyWeatherSuccess(LNWeeklyWeatherBean weeklyWeatherModel);
    void onError(String msg);
}

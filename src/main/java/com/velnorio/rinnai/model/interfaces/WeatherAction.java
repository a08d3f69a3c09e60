package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;

import java.util.Map;

import rx.Observable;

/**
 * Weather reads take owmId, userId and token separately; only setCity takes a parameter map.
 */
public interface WeatherAction {
    Observable<ApiResponse<LNWeatherBean>> getWeather(String owmId, String userId, String token);
    Observable<ApiResponse<String>> setCity(Map<String, String> map);
    Observable<ApiResponse<LNWeeklyWeatherBean>> get7DayWeather(String owmId, String userId, String token);
}

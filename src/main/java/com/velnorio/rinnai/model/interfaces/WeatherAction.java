package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;

import java.util.Map;

import rx.Observable;

/**
 * Weather reads take id, token and device_id separately; only setCity takes a parameter map.
 */
public interface WeatherAction {
    Observable<ApiResponse<LNWeatherBean>> getWeahter(String id, String token, String device_id);
    Observable<ApiResponse<String>> setCity(Map<String, String> map);
    Observable<ApiResponse<LNWeeklyWeatherBean>> get7DayWeahter(String id, String token, String device_id);
}

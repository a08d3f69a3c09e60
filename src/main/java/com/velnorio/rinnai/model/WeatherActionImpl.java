/*
 * Fetches current and seven-day weather for an owmId and stores the user's city. Each call goes to
 * WeatherApi on a Retrofit proxy created per call and returns the Observable without subscribing
 * to it.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.WeatherApi;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.model.interfaces.WeatherAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.Map;

import rx.Observable;

public class WeatherActionImpl implements WeatherAction {
    @Override
    public Observable<ApiResponse<LNWeatherBean>> getWeather(String owmId, String userId, String token) {
        return HttpUtils.getInstance().getRetrofit()
                .create(WeatherApi.class).getWeather(owmId);
    }

    @Override
    public Observable<ApiResponse<LNWeeklyWeatherBean>> get7DayWeather(String owmId, String userId, String token) {
        // The 7-day request passes owmId, userId and token in that order.
        return HttpUtils.getInstance().getRetrofit()
                .create(WeatherApi.class).get7DayWeather(owmId,userId,token);
    }

    /**
     * Forwards its map unchanged, so the caller supplies the city and any user keys the endpoint
     * needs.
     */
    @Override
    public Observable<ApiResponse<String>> setCity(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(WeatherApi.class).setCity(map);
    }
}

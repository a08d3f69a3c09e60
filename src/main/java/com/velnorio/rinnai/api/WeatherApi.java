/*
 * Declares the weather calls and the city setting as Retrofit methods that return RxJava
 * Observables of the server's ApiResponse.
 */
package com.velnorio.rinnai.api;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface WeatherApi {
    /**
     * This duplicates ThermostatApi.get7DayWeather. Both share the same path and parameters.
     */
    @GET("weathers/forecast/owm_id/{oid}/user_id/{uid}/token/{token}")
    Observable<ApiResponse<LNWeeklyWeatherBean>> get7DayWeather(@Path("oid")String owmID, @Path("uid")String userID, @Path("token")String token);
    /**
     * Posts to a "boilers/" path even though it sits in this interface, and takes a form map.
     */
    @FormUrlEncoded
    @PUT("boilers/city")
    Observable<ApiResponse<String>> setCity(@FieldMap Map<String, String> params);
    /**
     * Needs only the weather location id: no user id or token.
     */
    @GET("weathers/datas/owm_id/{oid}")
    Observable<ApiResponse<LNWeatherBean>> getWeather(@Path("oid")String owmID);
}

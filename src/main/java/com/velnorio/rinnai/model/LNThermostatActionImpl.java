/*
 * Controls a thermostat's running state: it fetches the device's current data by id and sends work
 * mode, temperature-control mode, season, on/off and the fast-heating or preheating switches. Each
 * of these goes through one ThermostatApi method on a proxy built from the HttpUtils Retrofit
 * instance. Every method returns the Observable without subscribing to it, leaving threading and
 * error handling to the caller.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.ThermostatApi;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.model.interfaces.LNThermostatAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.Map;

import rx.Observable;

/**
 * Each setter forwards its map unchanged to one ThermostatApi endpoint, so the caller sets the
 * required keys.
 */
public class LNThermostatActionImpl implements LNThermostatAction {
    /**
     * Takes the device id, user id and token as separate arguments and passes them on in that same
     * order. It matches LNProgramActionImpl.getThermostatDatas call for call.
     */
    @Override
    public Observable<ApiResponse<ThermostatBean>> getThermostatDatas(String deviceId, String userId, String token) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).getThermostatDatas(deviceId,userId,token);
    }

    @Override
    public Observable<ApiResponse<String>> setWorkMode(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).setWorkMode(map);

    }

    @Override
    public Observable<ApiResponse<String>> setFastHeatingONOFF(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).setFastHeatingONOFF(map);
    }

    @Override
    public Observable<ApiResponse<String>> setPreHeatingONOFF(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).setPreHeatingONOFF(map);

    }

    @Override
    public Observable<ApiResponse<String>> setTempControlMode(Map<String, String> map) {
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class)
                .setTempControlMode(map);

    }

    @Override
    public Observable<ApiResponse<String>> setSeason(Map<String, String> map) {
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class)
                .setSeason(map);

    }

    /**
     * The endpoint method is spelled setOnOFFState, which differs in case from this method's name.
     */
    @Override
    public Observable<ApiResponse<String>> setONOFFState(Map<String, String> map) {
       return  HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).setOnOFFState(map);
    }
}

/*
 * Reads thermostat data and writes heating-program settings by forwarding to ThermostatApi through
 * the Retrofit instance from HttpUtils. Each call returns the Observable without subscribing to
 * it.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.ThermostatApi;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.model.interfaces.LNProgramAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.Map;

import rx.Observable;

public class LNProgramActionImpl implements LNProgramAction {
    @Override
    public Observable<ApiResponse<ThermostatBean>> getThermostatDatas(String deviceId, String userId, String token) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).getThermostatDatas(deviceId,userId,token);
    }

    @Override
    public Observable<ApiResponse<String>> setProgramDatas(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).setProDatas(map);
    }

    /**
     * Selecting the program index is sent through the endpoint method setProMode, while program
     * data goes through setProDatas.
     */
    @Override
    public Observable<ApiResponse<String>> setProgramIndex(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).setProMode(map);
    }


}

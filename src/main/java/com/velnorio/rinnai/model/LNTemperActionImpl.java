/*
 * Sets the heating and water temperature targets by forwarding each parameter map unchanged to a
 * ThermostatApi endpoint and returning its Observable. No state is kept between calls.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.ThermostatApi;
import com.velnorio.rinnai.model.interfaces.LNTemperAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.Map;

import rx.Observable;

public class LNTemperActionImpl implements LNTemperAction {
    @Override
    public Observable<ApiResponse<String>> setSampleEconomicTemp(Map<String, String> map) {
        // Sample economic temperature goes to setHeatingEconTemp.
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHeatingEconTemp(map);
    }

    @Override
    public Observable<ApiResponse<String>> setSampleManualTemp(Map<String, String> map) {
        // Sample manual temperature goes to setHeatingManualTemp.
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHeatingManualTemp(map);
    }

    /**
     * Hot-water temperature has a single endpoint, with no economy or manual split.
     */
    @Override
    public Observable<ApiResponse<String>> setHotWaterTemp(Map<String, String> map) {
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHotWaterTemp(map);
    }

    /**
     * Home-water temperature has two setters: this one goes to the economy endpoint
     * setHomeWaterEconTemp, and setHomeManualTemp below goes to setHomeWaterManualTemp. They
     * mirror the economic and manual pair used for heating.
     */
    @Override
    public Observable<ApiResponse<String>> setHomeWaterTemp(Map<String, String> map) {
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHomeWaterEconTemp(map);
    }

    @Override
    public Observable<ApiResponse<String>> setHomeManualTemp(Map<String, String> map) {
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHomeWaterManualTemp(map);
    }
}

package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.ThermostatApi;
import com.velnorio.rinnai.model.interfaces.LNTemperAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.Map;

import rx.Observable;

/**
 * The method names here differ from the endpoint names, so each mapping is spelled out below.
 */
public class LNTemperActionImpl implements LNTemperAction {
    @Override
    public Observable<ApiResponse<String>> setSampleEconomicTemp(Map<String, String> map) {
        // Sample economic temperature goes to setHotWaterEconTemp.
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHotWaterEconTemp(map);
    }

    @Override
    public Observable<ApiResponse<String>> setSampleManualTemp(Map<String, String> map) {
        // Sample manual temperature goes to setHotWaterManualTemp.
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHotWaterManualTemp(map);
    }

    @Override
    public Observable<ApiResponse<String>> setHotWaterTemp(Map<String, String> map) {
        // Hot-water temperature here goes to setHeatingWaterTemp.
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHeatingWaterTemp(map);
    }

    @Override
    public Observable<ApiResponse<String>> setHomeWaterTemp(Map<String, String> map) {
        // Home water temperature goes to setHomeWaterEconTemp.
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHomeWaterEconTemp(map);
    }

    @Override
    public Observable<ApiResponse<String>> setHomeManualTemp(Map<String, String> map) {
        return  HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).setHomeWaterManualTemp(map);
    }
}

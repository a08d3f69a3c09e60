/*
 * Supplies the device-list operations by handing each call straight to a Retrofit service proxy
 * and returning its Observable without subscribing to it. Binding, unbinding, the device list and
 * the combined device-plus-message-status fetch go through ThermostatApi, while saving a client id
 * goes through UserApi. No state is kept between calls: each method asks HttpUtils for the
 * Retrofit instance and creates a fresh proxy.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.ThermostatApi;
import com.velnorio.rinnai.api.UserApi;
import com.velnorio.rinnai.beans.ComboBean;
import com.velnorio.rinnai.beans.LNDevice;
import com.velnorio.rinnai.model.interfaces.LNDevListAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class LNDevListActionImpl implements LNDevListAction {
    @Override
    public Observable<ApiResponse<String>> BindDevice(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).BindDevice(map);
    }

    @Override
    public Observable<ApiResponse<String>> unBindDevice(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).unBindDevice(map);
    }

    /**
     * Unlike the map-based calls, the user id and token are passed as separate arguments, in that
     * order.
     */
    @Override
    public Observable<ApiResponse<List<LNDevice>>> getDevices(String userId, String token) {
        return HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).getDevices(userId, token);
    }

    @Override
    public Observable<ApiResponse<ComboBean>> getDevicesAndMsgStatus(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(ThermostatApi.class).getDevicesAndMsgStatus(map);
    }

    @Override
    public Observable<ApiResponse<String>> SaveClientId(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(UserApi.class).SaveClientId(map);
    }
}

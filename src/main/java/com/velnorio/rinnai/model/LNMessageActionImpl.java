/*
 * Implements the message and sharing operations as thin pass-throughs: each method forwards its
 * parameter map unchanged to one Retrofit endpoint and returns the resulting Observable for the
 * caller to subscribe to. Message listing, deletion, read marking, accepting or rejecting shares,
 * sending shares and managing share users all use ThermostatApi. Fetching message settings and
 * enabling messages use UserApi. Nothing is validated or cached here, so the caller must put every
 * key the endpoint expects into the map.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.ThermostatApi;
import com.velnorio.rinnai.api.UserApi;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.beans.LNMessageSettings;
import com.velnorio.rinnai.beans.ShareUserModel;
import com.velnorio.rinnai.model.interfaces.LNMessageAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class LNMessageActionImpl implements LNMessageAction {
    @Override
    public Observable<ApiResponse<List<LNMessageBean>>> getMessage(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).getMessage(map);
    }

    @Override
    public Observable<ApiResponse<LNMessageSettings>> getMessageSettings(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class).getMessageSettings(map);
    }

    /**
     * The wrapper and endpoint names differ here: deletion is sent through DeleteMsg, and read
     * marking, below, through ReadMsg.
     */
    @Override
    public Observable<ApiResponse<String>> DelMessage(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).DeleteMsg(map);
    }

    @Override
    public Observable<ApiResponse<String>> ReadMessage(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).ReadMsg(map);
    }

    @Override
    public Observable<ApiResponse<String>> AcceptShare(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).AcceptShare(map);
    }

    @Override
    public Observable<ApiResponse<String>> RejectShare(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class).RejectShare(map);
    }

    @Override
    public Observable<ApiResponse<String>> MessageEnable(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class)
                .MessageEnable(map);
    }

    /**
     * Sending a share message is routed to the ThermostatApi method shareBoiler.
     */
    @Override
    public Observable<ApiResponse<String>> SendShareMsg(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class)
                .shareBoiler(map);
    }

    /**
     * The share-user list and DelShareUser, below, go through ThermostatApi, not UserApi.
     */
    @Override
    public Observable<ApiResponse<List<ShareUserModel>>> getShareUsers(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class)
                .ShareUsers(map);
    }

    @Override
    public Observable<ApiResponse<String>> DelShareUser(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(ThermostatApi.class)
                .DelShareUser(map);
    }
}

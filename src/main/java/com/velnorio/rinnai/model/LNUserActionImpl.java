/*
 * Handles account operations: login, registration, password and username changes, message settings
 * and message sending. It passes each parameter map unchanged to the matching UserApi method on a
 * Retrofit proxy built per call. Results come back as unsubscribed Observables carrying
 * ApiResponse values. Only getMessageSettings returns a typed LNMessageSettings body; every other
 * call returns a String.
 */
package com.velnorio.rinnai.model;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.api.UserApi;
import com.velnorio.rinnai.beans.LNMessageSettings;
import com.velnorio.rinnai.model.interfaces.LNUserAction;
import com.velnorio.rinnai.util.HttpUtils;

import java.util.Map;

import rx.Observable;

public class LNUserActionImpl implements LNUserAction {
    /**
     * The UserApi method names differ in case from these wrappers, for example ModifyPwd,
     * ForgetPwd, ModifyUsername and Register.
     */
    @Override
    public Observable<ApiResponse<String>> modifyPwd(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(UserApi.class).ModifyPwd(map);
    }

    @Override
    public Observable<ApiResponse<String>> forgetPwd(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(UserApi.class).ForgetPwd(map);
    }

    @Override
    public Observable<ApiResponse<String>> modifyUsername(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit()
                .create(UserApi.class).ModifyUsername(map);
    }

    @Override
    public Observable<ApiResponse<String>> login(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class).login(map);
    }

    @Override
    public Observable<ApiResponse<String>> register(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class).Register(map);
    }

    /**
     * Uses the same UserApi.MessageEnable endpoint as LNMessageActionImpl.MessageEnable, so either
     * class can make this request.
     */
    @Override
    public Observable<ApiResponse<String>> MessageEnable(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class).MessageEnable(map);
    }

    @Override
    public Observable<ApiResponse<LNMessageSettings>> getMessageSettings(Map<String, String> map) {
        // Same endpoint as LNMessageActionImpl.getMessageSettings.
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class).getMessageSettings(map);
    }

    @Override
    public Observable<ApiResponse<String>> sendMsg(Map<String, String> map) {
        return HttpUtils.getInstance().getRetrofit().create(UserApi.class).sendMsg(map);
    }

}

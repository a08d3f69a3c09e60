package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.LNMessageSettings;

import java.util.Map;

import rx.Observable;

/**
 * Account operations, all map-based. MessageEnable matches LNMessageAction's signature, so one
 * class can implement both with one method; getMessageSettings returns the same LNMessageSettings
 * type.
 */
public interface LNUserAction {
    Observable<ApiResponse<String>> login(Map<String, String> map);
    Observable<ApiResponse<String>> register(Map<String, String> map);
    Observable<ApiResponse<String>> forgetPwd(Map<String, String> map);
    Observable<ApiResponse<String>> sendMsg(Map<String, String> map);
    Observable<ApiResponse<String>> modifyUsername(Map<String, String> map);
    Observable<ApiResponse<String>> modifyPwd(Map<String, String> map);
    Observable<ApiResponse<LNMessageSettings>> getMessageSettings(Map<String, String> map);
    Observable<ApiResponse<String>> MessageEnable( Map<String, String> map);
}

/*
 * Declares device-list calls, each returning an rx Observable of ApiResponse. Binding, unbinding,
 * client-id saving and the combined device-and-message-status read take a String parameter map,
 * while getDevices takes userId and token directly.
 */
package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.ComboBean;
import com.velnorio.rinnai.beans.LNDevice;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface LNDevListAction {
    Observable<ApiResponse<ComboBean>> getDevicesAndMsgStatus(Map<String,String> map);
    Observable<ApiResponse<List<LNDevice>>> getDevices(String userId,String token);
    Observable<ApiResponse<String>> BindDevice(Map<String,String> map);
    Observable<ApiResponse<String>> unBindDevice(Map<String,String> map);
    Observable<ApiResponse<String>> SaveClientId(Map<String,String> map);

}

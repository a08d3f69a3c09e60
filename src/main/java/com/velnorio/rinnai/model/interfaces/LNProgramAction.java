package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.ThermostatBean;

import java.util.Map;

import rx.Observable;

/**
 * Program operations: the read takes deviceId, userId and token separately, and writes take a
 * parameter map.
 */
public interface LNProgramAction {
    Observable<ApiResponse<ThermostatBean>> getThermostatDatas(String deviceId, String userId, String token);
    Observable<ApiResponse<String>> setProgramIndex(Map<String, String> map);
    Observable<ApiResponse<String>> setProgramDatas(Map<String, String> map);
}

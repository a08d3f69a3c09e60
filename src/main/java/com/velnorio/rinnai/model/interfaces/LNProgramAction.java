package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.ThermostatBean;

import java.util.Map;

import rx.Observable;

/**
 * Program operations: the read takes id, token and device_id separately, and writes take a
 * parameter map.
 */
public interface LNProgramAction {
    Observable<ApiResponse<ThermostatBean>> getThermostatDatas(String id, String token, String device_id);
    Observable<ApiResponse<String>> setProgramIndex(Map<String, String> map);
    Observable<ApiResponse<String>> setProgramDatas(Map<String, String> map);
}

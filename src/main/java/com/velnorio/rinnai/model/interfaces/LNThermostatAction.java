/*
 * Declares thermostat calls returning rx Observables of ApiResponse: one read of a ThermostatBean
 * by deviceId, userId and token, and six map-based setters with String results.
 */
package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.ThermostatBean;

import java.util.Map;

import rx.Observable;

public interface LNThermostatAction {
    /**
     * Same signature as LNProgramAction.getThermostatDatas, so one class can implement both
     * interfaces with a single method.
     */
    Observable<ApiResponse<ThermostatBean>> getThermostatDatas(String deviceId, String userId, String token);
    Observable<ApiResponse<String>> setTempControlMode(Map<String, String> map);
    Observable<ApiResponse<String>> setWorkMode(Map<String, String> map);
    Observable<ApiResponse<String>> setSeason(Map<String, String> map);
    Observable<ApiResponse<String>> setPreHeatingONOFF(Map<String, String> map);
    Observable<ApiResponse<String>> setFastHeatingONOFF(Map<String, String> map);
    Observable<ApiResponse<String>> setONOFFState(Map<String, String> map);
}

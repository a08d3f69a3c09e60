/*
 * Declares five temperature-setting calls, each taking a String-to-String parameter map and
 * returning an rx Observable of ApiResponse with only a String payload.
 */
package com.velnorio.rinnai.model.interfaces;

import com.velnorio.api.ApiResponse;

import java.util.Map;

import rx.Observable;

public interface LNTemperAction {
    Observable<ApiResponse<String>> setSampleManualTemp(Map<String, String> map);
    Observable<ApiResponse<String>> setHomeManualTemp(Map<String, String> map);
    Observable<ApiResponse<String>> setSampleEconomicTemp(Map<String, String> map);
    Observable<ApiResponse<String>> setHomeWaterTemp(Map<String, String> map);
    Observable<ApiResponse<String>> setHotWaterTemp(Map<String, String> map);
}

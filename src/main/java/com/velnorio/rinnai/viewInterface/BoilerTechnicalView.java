/*
 * Contract between the technical data screen and its presenter. Two getters give the request
 * context and one setter takes a dialog's choice. Every other method is half of a success/failure
 * pair for a single read or write, and no success callback carries data except the TSP read.
 */
package com.velnorio.rinnai.viewInterface;

import com.velnorio.model.Boiler;

/**
 * Boiler technical data screen. The presenter stores each value in the shared Boiler and then calls
 * the matching callback; the dialogs read the Boiler and set the target temperature option here.
 */
public interface BoilerTechnicalView {
    /**
     * Picks, by position, the gateway whose boiler every request goes to.
     */
    int getGatewayPosition();
    Boiler getBoiler();
    void setHeatingTargetTempSettingOptions(int option);
    void onGetSystemPressureSuccess();
    void onGetSystemPressureFailed();
    void onGetHeatingTargetTemperatureSuccess();
    void onGetHeatingTargetTemperatureFailed();
    void onGetMaxHeatingTargetTemperatureSuccess();
    void onGetMaxHeatingTargetTemperatureFailed();
    void onGetHeatingTargetTempSettingOptionsSuccess();
    /**
     * Only this read and the three heating writes below report an error code and isNetError; every
     * other failure callback passes nothing.
     */
    void onGetHeatingTargetTempSettingOptionsFailed(int errorCode, boolean isNetError);
    void onGetDHWTargetTemperatureSuccess();
    void onGetDHWTargetTemperatureFailed();
    void onGetHeatingFlowTemperatureSuccess();
    void onGetHeatingFlowTemperatureFailed();
    void onGetDHWCurrentTemperatureSuccess();
    void onGetDHWCurrentTemperatureFailed();
    void onGetFlameStatusSuccess();
    void onGetFlameStatusFailed();
    void onGetHeatingHoursSuccess();
    void onGetHeatingHoursFailed();
    void onGetModulationRatioSuccess();
    void onGetModulationRatioFailed();
    void onGetHotWaterFlowRateSuccess();
    void onGetHotWaterFlowRateFailed();
    void onGetAlarmRecordSuccess();
    void onGetAlarmRecordFailed();
    /**
     * The TSP value comes as this argument, not through the shared Boiler.
     */
    void onGetTSPSuccess(int value);
    void onGetTSPFailed();
    void onSetTSPSuccess();
    void onSetTSPFailed();
    void onSetHeatingTargetTemperatureSuccess();
    void onSetHeatingTargetTemperatureFailed(int errorCode, boolean isNetError);
    void onSetMaxHeatingTargetTemperatureSuccess();
    void onSetMaxHeatingTargetTemperatureFailed(int errorCode, boolean isNetError);
    void onSetHeatingTargetTempSettingOptionsSuccess();
    void onSetHeatingTargetTempSettingOptionsFailed(int errorCode, boolean isNetError);
}

/*
 * Contract between the boiler screen and its presenter, as success/failure pairs. Every failure
 * passes an error code and an isDialog flag, and every success passes nothing.
 */
package com.velnorio.rinnai.viewInterface;

/**
 * Boiler screen: the presenter reads the gateway position from it and reports each request's result.
 */
public interface BoilerView {
    int getGatewayPosition();
    /**
     * Takes a chosen weather location as six strings, in the same order that GatewayInfoView,
     * ThermostatView and WeatherView use.
     */
    void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip);
    void onGetBoilerDataSuccess();
    void onGetBoilerDataFailed(int errorCode, boolean isDialog);
    void onSetWorkModeSuccess();
    void onSetWorkModeFailed(int errorCode, boolean isDialog);
    void onResetBoilerSuccess();
    void onResetBoilerFailed(int errorCode, boolean isDialog);
    void onSetHeatingTargetTemperatureSuccess();
    void onSetHeatingTargetTemperatureFailed(int errorCode, boolean isDialog);
    void onSetMaxHeatingTargetTemperatureSuccess();
    void onSetMaxHeatingTargetTemperatureFailed(int errorCode, boolean isDialog);
    void onSetDHWTargetTemperatureSuccess();
    void onSetDHWTargetTemperatureFailed(int errorCode, boolean isDialog);
    void onGetWeatherSuccess();
    void onGetWeatherFailed(int errorCode, boolean isDialog);
    void onSetWeatherLocationSuccess();
    void onSetWeatherLocationFailed(int errorCode, boolean isDialog);
}

/*
 * Contract for the thermostat screen. A gateway position and a thermostat position together pick
 * the device. Its failures pass an error code with isNetworkException instead of the isDialog flag
 * used by the boiler and gateway screens.
 */
package com.velnorio.rinnai.viewInterface;

/**
 * Thermostat screen: location and time zone come in from the dialogs, request results come back
 * from the presenter.
 */
public interface ThermostatView {
    /**
     * Both getters are needed, because a thermostat is found by its position under its gateway.
     */
    int getGatewayPosition();
    int getThermostatPosition();
    void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip);
    /**
     * Same pair as GatewayInfoView.setTimeZone, with the flag named daylight.
     */
    void setTimeZone(int timeZone, boolean daylight);
    void onGetThermostatSuccess();
    void onGetThermostatFailed(int errorCode, boolean isNetworkException);
    void onGetThermostatInfoSuccess();
    void onGetThermostatInfoFailed(int errorCode, boolean isNetworkException);
    /**
     * The one success here with an argument, a position naming which program was loaded.
     */
    void onGetThermostatProgramSuccess(int position);
    void onGetThermostatProgramFailed(int errorCode, boolean isNetworkException);
    void onSetThermostatTemperatureSuccess();
    void onSetThermostatTemperatureFailed(int errorCode, boolean isNetworkException);
    void onSetThermostatWorkModeSuccess();
    void onSetThermostatWorkModeFailed(int errorCode, boolean isNetworkException);
    void onGetWeatherSuccess();
    void onGetWeatherFailed(int errorCode, boolean isNetworkException);
    void onSetWeatherLocationSuccess();
    void onSetWeatherLocationFailed(int errorCode, boolean isNetworkException);
    void onSetTimeZoneSuccess();
    void onSetTimeZoneFailed(int errorCode, boolean isNetworkException);
}

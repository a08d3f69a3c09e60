/*
 * Contract for the gateway details screen, as success/failure pairs. Every failure passes an error
 * code and an isDialog flag, in the same shape as BoilerView.
 */
package com.velnorio.rinnai.viewInterface;

/**
 * Gateway details screen: location and time zone come in from the dialogs, request results come
 * back from the presenter.
 */
public interface GatewayInfoView {
    int getGatewayPosition();
    void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip);
    /**
     * The time zone is a plain int, and daylight saving comes as a separate flag.
     */
    void setTimeZone(int timeZone, boolean enableDayLightSaving);
    void onGetGatewayInfoSuccess();
    void onGetGatewayInfoFailed(int errorCode, boolean isDialog);
    void onSetWeatherLocationSuccess();
    void onSetWeatherLocationFailed(int errorCode, boolean isDialog);
    /**
     * The only success callback here with an argument: the position of the removed gateway.
     */
    void onRemoveGatewaySuccess(int position);
    void onRemoveGatewayFailed(int errorCode, boolean isDialog);
    void onBindGatewaySuccess();
    void onBindGatewayFailed(int errorCode, boolean isDialog);
    void onSetOutdoorTempSourceSuccess();
    void onSetOutdoorTempSourceFailed(int errorCode, boolean isDialog);
    void onSetTitleImageSuccess();
    void onSetTitleImageFailed(int errorCode, boolean isDialog);
    void onSetGatewayNameSuccess();
    void onSetGatewayNameFailed(int errorCode, boolean isDialog);
    void onGetTitleImageSuccess();
    void onGetTitleImageFailed(int errorCode, boolean isDialog);
    void onSetTimeZoneSuccess();
    void onSetTimeZoneFailed(int errorCode, boolean isDialog);
}

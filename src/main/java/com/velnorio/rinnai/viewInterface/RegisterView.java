package com.velnorio.rinnai.viewInterface;

/**
 * Registration screen: location from the location dialog, registration result from the presenter.
 */
public interface RegisterView {
    void setLocation(String country, String countryCode, String province, String city, String owmId, String zip);
    void onRegisterSuccess();
    void onRegisterFailed(int errorId, boolean errorSrc);
}

package com.velnorio.rinnai.viewInterface;

import org.json.JSONObject;

/**
 * Account screen: password and location come in from the dialogs, request results come back from
 * the presenter.
 */
public interface UserInfoView {
    void changePassword(String oldPassword, String newPassword);
    void setLocation(String country, String countryCode, String province, String city, String owmId, String zip);
    void onGetUserInfoSuccess();
    void onGetUserInfoFailed(int errorCode, boolean isNetworkException);
    void onSetPortraitSuccess();
    void onSetPortraitFailed(int errorCode, boolean isNetworkException);
    void onGetPortraitSuccess(JSONObject response);
    void onChangePasswordSuccess();
    void onChangePasswordFailed(int errorCode, boolean isNetworkException);
    void onSetLocationSuccess();
    void onSetLocationFailed(int errorCode, boolean isNetworkException);
    void onError(String errorMessage);
}

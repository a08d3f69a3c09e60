package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.ShareUserModel;

import java.util.List;

/**
 * LN device sharing: the users a device is shared with, sharing and removing them, their portraits.
 */
public interface LNShareUserView {
    void ongetShareUsersSuccess(List<ShareUserModel> shareUserModels);
    void onShareDeviceSuccess();
    void onDelShareUserSuccess();
    void onGetPortraitSuccess();
    void onError(String error);
}

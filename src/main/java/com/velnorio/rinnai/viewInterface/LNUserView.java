package com.velnorio.rinnai.viewInterface;

import org.json.JSONObject;

/**
 * LN user profile: portrait download and upload.
 */
public interface LNUserView {
    void onGetPortraitSuccess(JSONObject portraitJo);
    void onSetPortraitSuccess();
    void onError(String errorMsg);
}

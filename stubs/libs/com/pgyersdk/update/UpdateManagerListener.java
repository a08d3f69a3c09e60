// Stand-in for the Pgyer SDK (com.pgyersdk): a plain stand-in, not the SDK's code. It talks to no
// server; see PgyUpdateManager for the settings it reads.
package com.pgyersdk.update;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

/** Result of PgyUpdateManager.register. The result string is the JSON PgyUpdateManager builds. */
public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        AppBean appBean = new AppBean();
        try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            appBean.setVersionCode(data.optString("versionCode"));
            appBean.setVersionName(data.optString("versionName"));
            appBean.setReleaseNote(data.optString("releaseNote"));
            appBean.setDownloadURL(data.optString("downloadURL"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appBean;
    }
}

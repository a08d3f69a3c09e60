// Stand-in for the Pgyer SDK (com.pgyersdk): a plain stand-in, not the SDK's code. It talks to no
// server; see PgyUpdateManager for the settings it reads.
package com.pgyersdk.update;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update check. The latest published build is described by Java system properties instead of the
 * Pgyer server: pgyer.latestVersionCode (int), pgyer.downloadURL, pgyer.versionName and
 * pgyer.releaseNote. When pgyer.latestVersionCode is set and greater than the installed
 * versionCode, onUpdateAvailable gets a JSON string {"data":{versionCode, versionName,
 * releaseNote, downloadURL}}; otherwise (including no setting) onNoUpdateAvailable is called.
 * The listener is called at once, on the caller's thread.
 */
public class PgyUpdateManager {

    @SuppressWarnings("deprecation")
    public static void register(Context context, UpdateManagerListener listener) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Integer latest = Integer.getInteger("pgyer.latestVersionCode");
        if (latest == null || latest <= installed) {
            listener.onNoUpdateAvailable();
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("versionCode", latest.intValue());
            data.put("versionName", System.getProperty("pgyer.versionName", ""));
            data.put("releaseNote", System.getProperty("pgyer.releaseNote", ""));
            data.put("downloadURL", System.getProperty("pgyer.downloadURL", ""));
            listener.onUpdateAvailable(new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

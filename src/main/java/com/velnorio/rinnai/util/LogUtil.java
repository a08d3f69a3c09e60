package com.velnorio.rinnai.util;

import android.util.Log;

import com.velnorio.rinnai.BuildConfig;

/**
 * Wrapper of android.util.Log that writes only when BuildConfig.LOG_DEBUG is true, so release
 * builds stay silent.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    /**
     * Logs under the default tag.
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}

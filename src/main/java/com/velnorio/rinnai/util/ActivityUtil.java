package com.velnorio.rinnai.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtil {

    public static void gotoActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Starts cls with the int extra "type" (LNMainTainActivity reads it to pick its list).
     */
    public static void gotoActivityWithType(Context context, Class<?> cls, int type) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens url in the browser.
     */
    public static void gotoWebView(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

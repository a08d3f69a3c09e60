// Stand-in for the Pgyer SDK (com.pgyersdk): a plain stand-in, not the SDK's code. It talks to no
// server; see PgyUpdateManager for the settings it reads.
package com.pgyersdk.views;

import android.graphics.Color;

/** Title colours of the SDK's dialogs, as "#RRGGBB" strings. */
public class PgyerDialog {
    private static int titleBackgroundColor = Color.DKGRAY;
    private static int titleTextColor = Color.WHITE;

    public static void setDialogTitleBackgroundColor(String color) {
        titleBackgroundColor = Color.parseColor(color);
    }

    public static void setDialogTitleTextColor(String color) {
        titleTextColor = Color.parseColor(color);
    }

    public static int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public static int getTitleTextColor() {
        return titleTextColor;
    }
}

package com.velnorio.rinnai.util;

/**
 * Guards click handlers against a second tap on the same view that follows the first one too
 * closely.
 */
public class ButtonUtils {

    private static final long DIFF = 500;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * @return true when the same id was tapped less than DIFF ms ago; the caller then ignores the
     * tap. A tap on another id always counts.
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        if (lastButtonId == buttonId && elapsed >= 0 && elapsed < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}

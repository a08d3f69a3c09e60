package com.velnorio.rinnai.guideview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Shows a first-run guide once per guide type: 0 the device list, 1 the thermostat screen, 2 the
 * temperature setting. The shown types are kept in the "newbie_guide" preferences, recorded as soon
 * as a guide is shown.
 */
public class NewbieGuideManager {

    private static final String PREFERENCES = "newbie_guide";
    private static final String[] HINTS = {"点击这里添加设备", "点击这里设置热水温度", "滑动调节温度"};

    private Activity mActivity;
    private int mType;
    private NewbieGuide mNewbieGuide;

    public NewbieGuideManager(Activity activity, int type) {
        mActivity = activity;
        mType = type;
        mNewbieGuide = new NewbieGuide(activity);
        mNewbieGuide.setHint(HINTS[type]);
    }

    /**
     * True until the guide of this type has been shown on this install.
     */
    public static boolean isNeverShowed(Activity activity, int type) {
        return !activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean("shown_" + type, false);
    }

    /**
     * Highlights the view in the guide; shape 0 is a circle around it, others a rectangle.
     */
    public NewbieGuideManager addView(View view, int shape) {
        mNewbieGuide.addHighLightView(view, shape);
        return this;
    }

    public void show() {
        showWithListener(0, null);
    }

    /**
     * Shows the guide after delay milliseconds; the listener hears when it appears and when it is
     * tapped away.
     */
    public void showWithListener(int delay, NewbieGuide.OnGuideChangedListener listener) {
        mActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("shown_" + mType, true).apply();
        mNewbieGuide.setOnGuideChangedListener(listener);
        mNewbieGuide.show(delay);
    }
}

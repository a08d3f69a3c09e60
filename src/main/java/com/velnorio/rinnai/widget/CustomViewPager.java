/*
 * Limits a ViewPager so paging only follows gestures that start in the lower half of the view, and
 * setCanScroll can switch paging off. onInterceptTouchEvent records the Y of each down event, and
 * isTouchOnBottomHalf compares it with half the height for both interception and scrollTo. DownY
 * starts at Float.MAX_VALUE, so before any down event, or after resetDownY, the check passes.
 */
package com.velnorio.rinnai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.velnorio.rinnai.util.LogUtil;

public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = true;
    private float DownY = Float.MAX_VALUE;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (isCanScroll) {
            // Example: a height of 800 gives a midpoint of 400, so a down at Y=250 makes every
            // scrollTo a no-op until a later down lands below 400 or resetDownY is called.
            if (isTouchOnBottomHalf()) {
                super.scrollTo(x, y);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            DownY = ev.getY();
        }
        LogUtil.d("CustomViewPager", "DownY==" + DownY + ", height/2=" + ((double) getHeight() / 2.0));
        if (isTouchOnBottomHalf()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the gesture to the children, so a drag in the top half never
            // starts a page swipe.
            return false;
        }

    }

    public boolean isTouchOnBottomHalf() {
        return DownY > ((double) getHeight() / 2.0);
    }

    public void resetDownY() {
        DownY = Float.MAX_VALUE;
    }
}

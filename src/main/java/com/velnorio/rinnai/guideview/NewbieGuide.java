/*
 * Draws a translucent black layer over the activity, erases a hole around each highlighted view
 * and writes the hint text near the first hole. The builder methods fill parallel lists of views
 * and shapes before show() posts the overlay onto the decor view. onDraw reads those lists on
 * every draw, and the first finger lift takes the overlay off and tells the listener.
 */
package com.velnorio.rinnai.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Dark overlay over the whole activity that leaves the highlighted views visible through holes
 * (a circle for shape 0, a rectangle otherwise) and shows a hint under the first of them. Any tap
 * removes it.
 */
public class NewbieGuide extends View {

    /**
     * Told when the overlay has been added to the window and when a tap has taken it off.
     */
    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }

    private static final int SHAPE_CIRCLE = 0;

    private Activity mActivity;
    private List<View> mViews = new ArrayList<>();
    /**
     * Parallel to mViews: entry i is the shape of view i.
     */
    private List<Integer> mShapes = new ArrayList<>();
    private String mHint;
    private OnGuideChangedListener mListener;
    private Paint mPaint;
    private Paint mClearPaint;
    private Paint mTextPaint;
    private float mDensity;

    NewbieGuide(Activity activity) {
        super(activity);
        mActivity = activity;
        mDensity = activity.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR paints transparency, which is how onDraw cuts the holes out of the dimming.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(18 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    void addHighLightView(View view, int shape) {
        mViews.add(view);
        mShapes.add(shape);
    }

    void setHint(String hint) {
        mHint = hint;
    }

    void setOnGuideChangedListener(OnGuideChangedListener listener) {
        mListener = listener;
    }

    /**
     * Adds the overlay to the activity's window after delay milliseconds.
     */
    void show(int delay) {
        // Posting to the decor view runs the add on the main thread; the overlay must not already
        // have a parent, since addView throws for a view that has one.
        mActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) mActivity.getWindow().getDecorView()).addView(NewbieGuide.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                if (mListener != null) {
                    mListener.onShowed();
                }
            }
        }, delay);
    }

    private void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        // If the overlay is already removed, return without a second onRemoved call.
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (mListener != null) {
            mListener.onRemoved();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The overlay takes every touch; lifting the finger closes it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            remove();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer keeps CLEAR erasing only the dimming drawn in it; restoreToCount
        // then lays the holed layer over the activity.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        mPaint.setColor(Color.argb(180, 0, 0, 0));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        int[] self = new int[2];
        getLocationInWindow(self);
        RectF first = null;
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.get(i);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Window coordinates minus the overlay's own, so a view at (100, 300) under an overlay
            // at (0, 50) gives a rect starting at (100, 250).
            RectF rect = new RectF(location[0] - self[0], location[1] - self[1],
                    location[0] - self[0] + view.getWidth(), location[1] - self[1] + view.getHeight());
            if (mShapes.get(i) == SHAPE_CIRCLE) {
                float radius = Math.max(rect.width(), rect.height()) / 2 + 4 * mDensity;
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
                // Turns rect into the circle's bounding square: an 80 by 40 view at density 2 has
                // radius 48, insets of -8 and -28, and a 96 by 96 rect.
                rect.inset(rect.width() / 2 - radius, rect.height() / 2 - radius);
            } else {
                rect.inset(-4 * mDensity, -4 * mDensity);
                canvas.drawRect(rect, mClearPaint);
            }
            if (first == null) {
                first = rect;
            }
        }
        canvas.restoreToCount(layer);
        // drawText places the baseline at y and centres the text on the width through the CENTER
        // alignment; with no highlighted views the hint goes mid-screen.
        if (!TextUtils.isEmpty(mHint)) {
            // Under the first highlighted view, or above it when it sits low on the screen.
            float y = first == null ? getHeight() / 2f
                    : first.bottom + 32 * mDensity < getHeight() ? first.bottom + 32 * mDensity
                    : first.top - 16 * mDensity;
            canvas.drawText(mHint, getWidth() / 2f, y, mTextPaint);
        }
    }
}

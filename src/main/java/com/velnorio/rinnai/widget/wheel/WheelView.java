package com.velnorio.rinnai.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel of the adapter's strings. The current item sits in the middle between two lines,
 * with two items above and below it. Dragging moves the wheel one item per item height; on release
 * it settles on the nearest item. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private StringWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private Interpolator interpolator = new DecelerateInterpolator();
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    /**
     * Pixels the items are drawn below their resting place, within half an item height.
     */
    private float offset;
    private float lastY;
    private ValueAnimator settleAnimator;
    private Paint textPaint;
    private Paint linePaint;
    private float density;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.rgb(201, 201, 201));
        linePaint.setStrokeWidth(density);
    }

    public void setAdapter(StringWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Interpolator of the settling movement after a drag or an animated setCurrentItem.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index outside the items wraps on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        int old = currentItem;
        changeItem(index);
        if (animated && getItemHeight() > 0) {
            offset = (index - old) * getItemHeight();
            settle();
        } else {
            offset = 0;
            invalidate();
        }
    }

    /**
     * Text of the current item, or null without items.
     */
    public String getCurrentItemValue() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return null;
        }
        return adapter.getItem(currentItem);
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private float getItemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    /**
     * Index of the item this many steps from the current one, or -1 past the ends of a
     * non-cyclic wheel.
     */
    private int itemAt(int steps) {
        int count = adapter.getItemsCount();
        int index = currentItem + steps;
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    private void settle() {
        settleAnimator = ValueAnimator.ofFloat(offset, 0);
        settleAnimator.setInterpolator(interpolator);
        settleAnimator.setDuration(300);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (VISIBLE_ITEMS * 36 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0 || getItemHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Moving down brings the previous item to the middle, moving up the next one.
                while (offset > itemHeight / 2 && itemAt(-1) >= 0) {
                    offset -= itemHeight;
                    changeItem(itemAt(-1));
                }
                while (offset < -itemHeight / 2 && itemAt(1) >= 0) {
                    offset += itemHeight;
                    changeItem(itemAt(1));
                }
                // At the ends of a non-cyclic wheel it gives at most half an item.
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = itemAt(i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            if (i == 0) {
                textPaint.setColor(Color.rgb(51, 51, 51));
                textPaint.setTextSize(24 * density);
            } else {
                // Items fade with their distance from the middle.
                int alpha = Math.max(40, 200 - 60 * Math.abs(i));
                textPaint.setColor(Color.argb(alpha, 102, 102, 102));
                textPaint.setTextSize(20 * density);
            }
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, baseline, textPaint);
        }
    }
}

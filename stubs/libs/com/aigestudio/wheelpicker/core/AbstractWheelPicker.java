// Stand-in for the AigeStudio WheelPicker library (com.aigestudio.wheelpicker): a plain stand-in,
// not the library's code.
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings. The selected item sits in the middle row; dragging moves the
 * selection by whole rows and, when the drag ends, reports the item through onWheelSelected. When
 * its size changes (as at its first layout) it reports the item it shows the same way. Setting the
 * index from code does not report anything.
 */
public abstract class AbstractWheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnWheelChangeListener {
        void onWheelScrolling(float offset, float velocity);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    protected static final int VISIBLE_ITEMS = 5;

    protected List<String> data = new ArrayList<>();
    protected int itemIndex;
    protected int textColor = Color.BLACK;
    protected int currentTextColor = Color.BLACK;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnWheelChangeListener listener;
    private AbstractWheelDecor decor;
    private boolean decorIgnorePadding;
    private float downY;
    private float offset;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        invalidate();
    }

    public void setItemIndex(int index) {
        itemIndex = index;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setWheelDecor(boolean ignorePadding, AbstractWheelDecor decor) {
        this.decorIgnorePadding = ignorePadding;
        this.decor = decor;
        invalidate();
    }

    /** Nothing is cached between draws here; kept for the callers. */
    public void clearCache() {
    }

    protected float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = (int) (paint.getFontSpacing() * 2);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(row * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && !data.isEmpty()) {
            listener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerTop = getPaddingTop() + h * (VISIBLE_ITEMS / 2);
        if (decor != null) {
            int left = decorIgnorePadding ? 0 : getPaddingLeft();
            int right = decorIgnorePadding ? getWidth() : getWidth() - getPaddingRight();
            Rect current = new Rect(left, (int) centerTop, right, (int) (centerTop + h));
            Rect above = new Rect(left, (int) (centerTop - h), right, current.top);
            Rect below = new Rect(left, current.bottom, right, (int) (current.bottom + h));
            canvas.save();
            canvas.clipRect(current);
            decor.drawDecor(canvas, above, below, paint);
            canvas.restore();
        }
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int shift = Math.round(offset / Math.max(h, 1));
        for (int row = -(VISIBLE_ITEMS / 2); row <= VISIBLE_ITEMS / 2; row++) {
            int i = itemIndex - shift + row;
            if (i < 0 || i >= data.size()) {
                continue;
            }
            drawItem(canvas, data.get(i), x, centerTop + h * row, h, row);
        }
    }

    /** Draws one item whose row is `row` rows away from the middle one. */
    protected abstract void drawItem(Canvas canvas, String text, float x, float top, float height, int row);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                offset = 0;
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                if (listener != null) {
                    listener.onWheelScrolling(offset, 0);
                }
                invalidate();
                return true;
            // On release this stub only snaps by the whole rows dragged, with no fling, whereas
            // the library's wheel keeps scrolling with the release velocity before it settles.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean moved = offset != 0;
                int shift = Math.round(offset / Math.max(itemHeight(), 1));
                offset = 0;
                if (!data.isEmpty()) {
                    itemIndex = Math.max(0, Math.min(itemIndex - shift, data.size() - 1));
                }
                invalidate();
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    if (moved && !data.isEmpty()) {
                        listener.onWheelSelected(itemIndex, data.get(itemIndex));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

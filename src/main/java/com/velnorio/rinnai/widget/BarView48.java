package com.velnorio.rinnai.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Bar chart of one day's program: 48 half-hour bars, bar i covering time i/2 (hours) to (i+1)/2.
 * A bar's height and colour follow its temperature on a 5 to 35 degree scale, from blue for cold
 * to red for warm, unless a colour was set for it. Hour labels run along the bottom. The view is
 * 48 bars of 25dp wide when the parent does not fix its width, as inside a HorizontalScrollView.
 */
public class BarView48 extends View {

    public interface OnBarClickListener {
        /**
         * startTime and endTime are the hours the clicked bar covers, e.g. 6.5 and 7.0 for the
         * 06:30 bar.
         */
        void onBarClick(float startTime, float endTime, float temperature);
    }

    private static final int BARS = 48;
    private static final float MIN_TEMP = 5f;
    private static final float MAX_TEMP = 35f;
    private static final int COLD_COLOR = Color.rgb(102, 178, 230);
    private static final int WARM_COLOR = Color.rgb(230, 92, 70);

    private float[] temperatures = new float[BARS];
    /**
     * Colour set for a bar, 0 for the colour of its temperature.
     */
    private int[] barColors = new int[BARS];
    private boolean[] textShown = new boolean[BARS];
    private int barTextColor = Color.DKGRAY;
    private OnBarClickListener onBarClickListener;

    private Paint barPaint;
    private Paint textPaint;
    private Paint linePaint;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private float density;
    private int touchSlop;
    private float downX;
    private float downY;

    public BarView48(Context context) {
        super(context);
        init(context);
    }

    public BarView48(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarView48(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.rgb(201, 201, 201));
        linePaint.setStrokeWidth(density);
    }

    /**
     * Sets every bar from startTime to endTime, both included, to the temperature. Times are hours
     * in half-hour steps, so setTemperature(6.5f, 6.5f, t) sets the single 06:30 bar.
     */
    public void setTemperature(float startTime, float endTime, float temperature) {
        for (int i = (int) (startTime * 2); i <= (int) (endTime * 2); i++) {
            temperatures[i] = temperature;
        }
        invalidate();
    }

    public void setBarColors(float time, int color) {
        barColors[(int) (time * 2)] = color;
        invalidate();
    }

    /**
     * Bar texts (the temperature above the bar) are hidden until shown here.
     */
    public void setBarTextHidden(float time, boolean hidden) {
        textShown[(int) (time * 2)] = !hidden;
        invalidate();
    }

    public void setBarTextColor(int color) {
        barTextColor = color;
        invalidate();
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
        onBarClickListener = listener;
    }

    private float barWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) BARS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (BARS * 25 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (180 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bar listener the view clicks as a whole.
        if (onBarClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    int bar = (int) ((event.getX() - getPaddingLeft()) / barWidth());
                    bar = Math.max(0, Math.min(BARS - 1, bar));
                    onBarClickListener.onBarClick(bar / 2f, (bar + 1) / 2f, temperatures[bar]);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = barWidth();
        float gap = barWidth / 8;
        float left = getPaddingLeft();
        float top = getPaddingTop() + 18 * density;
        float bottom = getHeight() - getPaddingBottom() - 20 * density;
        canvas.drawLine(left, bottom, getWidth() - getPaddingRight(), bottom, linePaint);
        for (int i = 0; i < BARS; i++) {
            float x = left + i * barWidth;
            float level = (temperatures[i] - MIN_TEMP) / (MAX_TEMP - MIN_TEMP);
            level = Math.max(0, Math.min(1, level));
            // A bar at the lowest temperature keeps a sliver so the slot stays visible.
            float barTop = bottom - Math.max(2 * density, level * (bottom - top));
            barPaint.setColor(barColors[i] != 0 ? barColors[i]
                    : (Integer) argbEvaluator.evaluate(level, COLD_COLOR, WARM_COLOR));
            canvas.drawRect(x + gap, barTop, x + barWidth - gap, bottom, barPaint);
            if (textShown[i]) {
                textPaint.setColor(barTextColor);
                canvas.drawText(String.valueOf(temperatures[i]), x + barWidth / 2, barTop - 4 * density, textPaint);
            }
            if (i % 2 == 0) {
                // Hour label under the hour's two bars.
                textPaint.setColor(Color.GRAY);
                canvas.drawText((i / 2) + ":00", x + barWidth, bottom + 15 * density, textPaint);
            }
        }
    }
}

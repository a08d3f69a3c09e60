package com.velnorio.rinnai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of a day's heating history that also shades the heating periods in yellow. The
 * periods come from change points: each one says at which fraction of the chart's width the
 * heating turned on or off. A period runs from an "on" point to the next point, or to the end.
 */
public class MyHistoryChart extends LineChart {

    private List<ChangePoint> changePoints = new ArrayList<>();
    private Paint periodPaint;

    public MyHistoryChart(Context context) {
        super(context);
        init();
    }

    public MyHistoryChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyHistoryChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        periodPaint = new Paint();
        periodPaint.setColor(Color.argb(70, 255, 204, 0));
    }

    /**
     * Points in order of x. The list is kept, not copied.
     */
    public void setChangePoints(List<ChangePoint> changePoints) {
        this.changePoints = changePoints;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = getContentRect();
        if (content.isEmpty()) {
            return;
        }
        for (int i = 0; i < changePoints.size(); i++) {
            ChangePoint point = changePoints.get(i);
            if (!point.heating) {
                continue;
            }
            float end = i + 1 < changePoints.size() ? changePoints.get(i + 1).x : 1f;
            canvas.drawRect(content.left + point.x * content.width(), content.top,
                    content.left + end * content.width(), content.bottom, periodPaint);
        }
    }

    /**
     * The heating turned on (heating true) or off at x, a fraction of the day from 0 to 1.
     */
    public class ChangePoint {
        private float x;
        private boolean heating;

        public ChangePoint(float x, boolean heating) {
            this.x = x;
            this.heating = heating;
        }
    }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting): a plain stand-in, not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws the data sets of a LineData as lines over the x labels, with y values on the left, the
 * legend and description at the bottom. The chart is not interactive: the touch, drag, scale and
 * zoom settings are accepted and have no effect. getContentRect() gives the plotting area of the
 * last draw, for subclasses that draw over it.
 */
public class LineChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";
    /**
     * This is a fixed count of left labels, spread evenly from the data's exact minimum to its
     * maximum. The library's axis picks rounded label steps instead, and by default leaves some
     * space above and below the data.
     */
    private static final int Y_TICKS = 5;

    private LineData data;
    private final Legend legend = new Legend();
    /**
     * The description is empty by default, so nothing is drawn until setDescription is called. The
     * library shows a default description text unless it is cleared.
     */
    private String description = "";
    private String noDataTextDescription;
    private boolean drawGridBackground = true;
    private final RectF contentRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Second line shown under the "no data" text while there is nothing to draw. */
    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public RectF getContentRect() {
        return contentRect;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float line = textPaint.getFontSpacing();
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (!hasEntries()) {
            contentRect.setEmpty();
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + line, textPaint);
            }
            return;
        }

        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }
        String[] yLabels = new String[Y_TICKS];
        float yLabelWidth = 0;
        for (int i = 0; i < Y_TICKS; i++) {
            yLabels[i] = String.format("%.1f", min + (max - min) * i / (Y_TICKS - 1));
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(yLabels[i]));
        }
        contentRect.set(getPaddingLeft() + yLabelWidth + dp(6), getPaddingTop() + dp(8),
                getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - line * 3.5f);
        RectF c = contentRect;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Only a left axis is labelled here. The library also draws a right axis unless that axis
        // is disabled.
        for (int i = 0; i < Y_TICKS; i++) {
            float y = c.bottom - c.height() * i / (Y_TICKS - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(c.left, y, c.right, y, paint);
            canvas.drawText(yLabels[i], c.left - dp(4), y + line / 3, textPaint);
        }

        List<String> xVals = data.getXVals();
        float xStep = c.width() / Math.max(xVals.size() - 1, 1);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = c.left + e.getXIndex() * xStep;
                float y = c.bottom - (e.getVal() - min) / (max - min) * c.height();
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (Entry e : set.getEntries()) {
                    canvas.drawCircle(c.left + e.getXIndex() * xStep,
                            c.bottom - (e.getVal() - min) / (max - min) * c.height(), dp(set.getCircleRadius()), paint);
                }
            }
        }

        // x labels, every n-th one so that they do not overlap
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The x labels go under the plot here, whereas the library's x axis sits at the top by
        // default.
        float labelWidth = dp(4);
        for (String label : xVals) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(label) + dp(4));
        }
        int every = Math.max(1, (int) Math.ceil(labelWidth / Math.max(xStep, 1)));
        for (int i = 0; i < xVals.size(); i += every) {
            canvas.drawText(xVals.get(i), c.left + i * xStep, c.bottom + line * 1.2f, textPaint);
        }

        drawLegend(canvas, c.left, getHeight() - getPaddingBottom() - line * 0.8f, line);
    }

    private void drawLegend(Canvas canvas, float x, float baseline, float line) {
        int[] colors = legend.getCustomColors();
        String[] labels = legend.getCustomLabels();
        if (colors == null || labels == null) {
            List<ILineDataSet> sets = data.getDataSets();
            colors = new int[sets.size()];
            labels = new String[sets.size()];
            for (int i = 0; i < sets.size(); i++) {
                colors[i] = sets.get(i).getColor();
                labels[i] = sets.get(i).getLabel();
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float box = line * 0.6f;
        for (int i = 0; i < colors.length && i < labels.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + dp(4);
            canvas.drawText(labels[i], x, baseline, textPaint);
            x += textPaint.measureText(labels[i]) + dp(10);
        }
        if (description != null && !description.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(8), baseline, textPaint);
        }
    }
}

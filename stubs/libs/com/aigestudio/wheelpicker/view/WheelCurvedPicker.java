// Stand-in for the AigeStudio WheelPicker library (com.aigestudio.wheelpicker): a plain stand-in,
// not the library's code.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

/**
 * Wheel whose rows shrink and fade away from the middle, as on a drum.
 */
public class WheelCurvedPicker extends AbstractWheelPicker {

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, String text, float x, float top, float height, int row) {
        float scale = (float) Math.cos(row * Math.PI / (VISIBLE_ITEMS + 1));
        Paint p = new Paint(paint);
        p.setColor(row == 0 ? currentTextColor : textColor);
        p.setAlpha((int) (255 * scale));
        p.setTextSize(paint.getTextSize() * (0.6f + 0.4f * scale));
        Paint.FontMetrics fm = p.getFontMetrics();
        canvas.drawText(text, x, top + height / 2 - (fm.ascent + fm.descent) / 2, p);
    }
}

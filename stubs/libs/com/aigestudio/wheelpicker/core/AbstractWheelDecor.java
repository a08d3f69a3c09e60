// Stand-in for the AigeStudio WheelPicker library (com.aigestudio.wheelpicker): a plain stand-in,
// not the library's code.
package com.aigestudio.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Paints the band of the selected item. The canvas is clipped to that band; rectAbove and
 * rectBelow are the item areas just above and below it.
 */
public abstract class AbstractWheelDecor {
    public abstract void drawDecor(Canvas canvas, Rect rectAbove, Rect rectBelow, Paint paint);
}

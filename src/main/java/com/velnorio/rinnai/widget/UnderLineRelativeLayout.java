/*
 * A RelativeLayout drawn as a list row that shows its pressed state and takes every touch itself.
 * setPressed stores the flag and invalidates. dispatchDraw then recolors the children and paints
 * either a translucent pressed fill with a light top line or a white fill with a grey line near
 * the bottom. It draws the children last. Pressed TextViews turn white and get their cached colors
 * back once the press ends.
 */
package com.velnorio.rinnai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

public class UnderLineRelativeLayout extends RelativeLayout {
	private int PressColor;
	private int normalColor;
	private boolean isTouch;
	private Paint paint;
	private Map<View, Integer> childsTextColor;

	public UnderLineRelativeLayout(Context context) {
		super(context);
		this.PressColor = Color.rgb(26, 89, 154);
		this.normalColor = Color.argb(255, 255, 255, 255);
		init(context);
	}

	public UnderLineRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.PressColor = Color.rgb(26, 89, 154);
		this.normalColor = Color.argb(255, 255, 255, 255);
		init(context);
	}

	public UnderLineRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.PressColor = Color.rgb(26, 89, 154);
		this.normalColor = Color.argb(255, 255, 255, 255);
		init(context);
	}

	/**
	 * Each TextView's color is cached per child view on first use and restored when deselected. A
	 * ToggleButton, which is also a TextView, is shown pressed instead.
	 */
	private void invalidateChild(boolean selected) {
		for (int i = 0, childNum = getChildCount(); i < childNum; i++) {
			if (childsTextColor == null)
				childsTextColor = new HashMap<View, Integer>();
			View child = getChildAt(i);
			// An ImageButton is not a TextView, so it falls to the branches below and shows
			// selection through its pressed state.
			if (child instanceof TextView && !(child instanceof ToggleButton)) {
				int color = ((TextView) child).getCurrentTextColor();
				if (!childsTextColor.containsKey(child))
					childsTextColor.put(child, color);
				if (selected)
					((TextView) child).setTextColor(Color.WHITE);
				else
					((TextView) child).setTextColor(childsTextColor.get(child));
			} else if (child instanceof ImageButton) {
				((ImageButton) child).setPressed(selected);
			} else if (child instanceof ToggleButton) {
				((ToggleButton) child).setPressed(selected);
			}
		}
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
	}

	@Override
	public void setPressed(boolean isTouch) {
		// The flag is read by the next dispatchDraw, which invalidate schedules.
		this.isTouch = isTouch;
		this.invalidate();
		super.setPressed(isTouch);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		invalidateChild(isTouch);
		if (isTouch) {
			paint.setColor(this.PressColor);
			// setAlpha after setColor overrides the fill's alpha to 150 of 255.
			paint.setAlpha(150);
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
			paint.setColor(Color.argb(150, 255, 255, 255));
			canvas.drawLine(0, 0, getWidth(), 1, paint);
		} else {
			paint.setColor(normalColor);
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
			paint.setColor(Color.rgb(210, 210, 210));
			// Drawn two pixels above the bottom edge; with height 60 the line lies at y 58.
			canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2, paint);
			// The idle pass has already restored the colors, so the cache can go; the next press
			// saves whatever colors the children have then.
			childsTextColor = null;
		}
		// Children draw last, on top of the background.
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every touch to this layout's own onTouchEvent, so children never
		// receive touches.
		return true;
	}
}

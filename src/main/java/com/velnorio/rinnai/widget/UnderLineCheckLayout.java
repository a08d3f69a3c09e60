/*
 * A RelativeLayout row that paints its own pressed or idle background and can be checked. In click
 * mode setPressed records the touch and invalidates. dispatchDraw then recolors the children
 * through invalidateChild, paints the background and lets the children draw over it. setChecked
 * and toggle flip the checked flag, recolor the children at once, and attach or detach a full-size
 * colored mask child. Both paths share the text-color cache, which an idle, unchecked draw drops.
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
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.velnorio.rinnai.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UnderLineCheckLayout extends RelativeLayout implements Checkable {
	private int PressColor;
	private int normalColor;

	private boolean isTouch;
	private Paint paint;
	private Map<View, Integer> childsTextColor;
	private boolean Checked;
	/**
	 * Holds CLICK_MODE or SELECT_MODE; every constructor starts in click mode.
	 */
	private int Mode;
	private static int SELECT_MODE = 30;
	private static int CLICK_MODE = 20;
	private View mask;

	public UnderLineCheckLayout(Context context) {
		super(context);
		this.PressColor = Color.rgb(26, 89, 154);
		this.normalColor = Color.argb(255, 255, 255, 255);
		Mode = CLICK_MODE;
		Checked = false;
		init(context);
	}

	public UnderLineCheckLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.PressColor = Color.rgb(26, 89, 154);
		this.normalColor = Color.argb(255, 255, 255, 255);
		Mode = CLICK_MODE;
		Checked = false;
		init(context);
	}

	public UnderLineCheckLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.PressColor = Color.rgb(26, 89, 154);
		this.normalColor = Color.argb(255, 255, 255, 255);
		Mode = CLICK_MODE;
		Checked = false;
		init(context);
	}

	public int getMode() {
		return Mode;
	}

	public void setMode(int mode) {
		// Any other value is ignored and the current mode is kept.
		if (mode == CLICK_MODE || SELECT_MODE == mode)
			Mode = mode;
	}

	/**
	 * Each TextView's color is cached per child view the first time it is seen, so it can be
	 * restored later. A CheckBox or ToggleButton, which is also a TextView, is checked or pressed
	 * instead. The map is only created when there is at least one child.
	 */
	private void invalidateChild(boolean selected) {
		for (int i = 0, childNum = getChildCount(); i < childNum; i++) {
			if (childsTextColor == null)
				childsTextColor = new HashMap<View, Integer>();
			View child = getChildAt(i);
			if (child instanceof TextView && !(child instanceof CheckBox) && !(child instanceof ToggleButton)) {
				int color = ((TextView) child).getCurrentTextColor();
				if (!childsTextColor.containsKey(child))
					childsTextColor.put(child, color);
				if (selected)
					((TextView) child).setTextColor(Color.WHITE);
				else
					((TextView) child).setTextColor(childsTextColor.get(child));
			} else if (child instanceof CheckBox) {
				((CheckBox) child).setChecked(selected);
			} else if (child instanceof ToggleButton) {
				((ToggleButton) child).setPressed(selected);
			}
		}
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		mask = new View(context);
		// -1 for both sizes is MATCH_PARENT, so once added the mask covers the whole row.
		mask.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		mask.setBackgroundColor(Color.parseColor("#00FFFF"));
	}

	@Override
	public void setPressed(boolean isTouch) {
		// In select mode the press highlight is not tracked, but the platform still receives the
		// pressed state.
		if (this.Mode == CLICK_MODE) {
			this.isTouch = isTouch;
			this.invalidate();
		}
		super.setPressed(isTouch);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are recolored before they draw, so the text matches the background painted
		// here. A checked row keeps its checked look.
		invalidateChild(this.isTouch || Checked);
		if (isTouch) {
			paint.setColor(this.PressColor);
			// setAlpha after setColor replaces the color's alpha, giving a fill at 150 of 255
			// opacity.
			paint.setAlpha(150);
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
			paint.setColor(Color.argb(150, 255, 255, 255));
			canvas.drawLine(0, 0, getWidth(), 1, paint);
		} else {
			paint.setColor(normalColor);
			canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
			paint.setColor(Color.rgb(210, 210, 210));
			// The line sits two pixels above the bottom edge so it stays inside the bounds; with
			// height 100 it is drawn at y 98.
			canvas.drawLine(0, getHeight() - 2, getWidth(), getHeight() - 2, paint);
			// Dropping the cache while idle and unchecked means the next press saves the children's
			// current colors.
			if (!Checked)
				childsTextColor = null;
		}
		// Children draw after the background, so they appear on top of it.
		super.dispatchDraw(canvas);
	}

	// ///////////////////////////////CHECKABLE
	// 实现
	@Override
	public void setChecked(boolean checked) {
		Checked = checked;
		invalidateChild(Checked);
		if (Checked) {
			// Removing first keeps the mask from being added twice, since addView throws if the
			// view already has a parent; added last, it draws over the other children.
			removeView(mask);
			addView(mask);
		} else
			removeView(mask);
	}

	@Override
	public boolean isChecked() {
		return Checked;
	}

	@Override
	public void toggle() {
		Checked = !Checked;
		invalidateChild(Checked);
		if (Checked) {
			LogUtil.d("Add View *****************************");
			// Index 0 puts the mask first in drawing order, behind the other children.
			addView(mask,0);
		} else {
			LogUtil.d("Remove View *****************************");
			removeView(mask);
		}
		// Makes dispatchDraw run again with the new checked state.
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every touch to this layout's own onTouchEvent, so children never
		// receive touches.
		return true;
	}
}

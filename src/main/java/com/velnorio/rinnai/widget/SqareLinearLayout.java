/*
 * Measures a LinearLayout as a square whose side is the width it is offered, so the height its
 * parent proposes is ignored.
 */
package com.velnorio.rinnai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SqareLinearLayout extends LinearLayout {
	public SqareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SqareLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SqareLinearLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a minimum of 0 yields the spec's size under AT_MOST or EXACTLY and 0
		// under UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// The height follows the measured width so the layout stays square
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
		heightMeasureSpec = widthMeasureSpec;
		// Children are measured in an exact width-by-width box, so an offer of 300 wide and 500
		// tall ends as 300 by 300.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

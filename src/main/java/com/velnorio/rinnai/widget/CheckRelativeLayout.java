/*
 * Makes a RelativeLayout act as a Checkable whose checked state mirrors its pressed state. Each
 * press change goes through setChecked, which stores the flag and gives every direct ImageView
 * child the same pressed value, so those icons show their pressed look while the row is pressed.
 */
package com.velnorio.rinnai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CheckRelativeLayout extends RelativeLayout implements Checkable {

    private boolean isChecked;

    public CheckRelativeLayout(Context context) {
        super(context);
    }

    public CheckRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
        // Only direct children are checked; an ImageView nested inside another group is not
        // touched.
        for (int i = 0, len = this.getChildCount(); i < len; i++) {
            View view = this.getChildAt(i);
            if (getChildAt(i) instanceof ImageView) {
                ((ImageView) view).setPressed(checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The base call sets the layout's own pressed state first; then the same value becomes the
        // checked flag and reaches the ImageView children.
        setChecked(pressed);
    }

    @Override
    public void toggle() {

    }
}

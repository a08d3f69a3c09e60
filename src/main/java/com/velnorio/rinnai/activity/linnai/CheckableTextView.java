package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A text view that keeps a checked flag and shows it only through its background and text colours.
 */
public class CheckableTextView extends TextView implements Checkable {

    private boolean isChecked;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    /**
     * Change the checked state of the view.
     *
     * @param checked The new checked state
     */
    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;

        if (checked) {
            setBackgroundColor(Color.parseColor("#10C4BB"));
            setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            setBackgroundColor(Color.parseColor("#E2E2E2"));
            setTextColor(Color.parseColor("#C1C1C1"));

        }

    }

    /**
     * @return The current checked state of the view
     */
    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Flips the checked state; {@link #performClick()} calls it, so one tap toggles it once.
     */
    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    /**
     * Only a completed click flips the checked state, before the click listener runs, so the
     * listener reads the new state. A press that slides off, is cancelled or comes from a parent
     * flips nothing.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This applies the unchecked colours without calling setChecked, so a view inflated from
        // XML looks unchecked and matches the default false flag.
        setBackgroundColor(Color.parseColor("#E2E2E2"));
        setTextColor(Color.parseColor("#C1C1C1"));

    }
}

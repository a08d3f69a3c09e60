/*
 * Centered progress dialog with an animated spinner image and an optional message line, in the
 * Custom_Progress style by default. The spinner's AnimationDrawable starts from
 * onWindowFocusChanged, once the window exists, and setMessage updates the text view. onTouchEvent
 * cancels the dialog on a down event outside the window bounds, but only when
 * mCanceledOnTouchOutside is true.
 */
package com.velnorio.rinnai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.rinnai.R;

public class MyProgressDialog extends Dialog {

    private Context context = null;
    private boolean mCanceledOnTouchOutside = false;

    public MyProgressDialog(Context context) {
        this(context, R.style.Custom_Progress);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.widget_progress_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    protected MyProgressDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, gained or lost, and does not call the base method. Calling
        // start on an AnimationDrawable that is already running has no effect.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }

    public void setMessage(CharSequence message) {
        // Null or empty text is ignored, so the previous message stays shown.
        if (message != null && message.length() > 0) {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanceledOnTouchOutside && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isOutOfBounds(event)) {
                cancel();
                return true;
            }
        }
        return false;
    }

    /**
     * Coordinates are relative to the decor view, with a slop margin on every side. Example: with
     * a width of 300 and a slop of 8, x=309 counts as outside but x=305 as inside, and any x below
     * -8 is outside.
     */
    private boolean isOutOfBounds(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}

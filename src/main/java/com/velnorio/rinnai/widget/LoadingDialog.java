/*
 * Dialog that shows the loading layout, centered, in the Custom_Progress style unless another
 * theme is given. The protected constructor skips the layout and keeps no context, so only the
 * other two set up the content.
 */
package com.velnorio.rinnai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.velnorio.rinnai.R;

public class LoadingDialog extends Dialog {

    private Context context = null;
    private boolean mCanceledOnTouchOutside = false;

    public LoadingDialog(Context context) {
        this(context, R.style.Custom_Progress);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.loading_layout);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    protected LoadingDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}

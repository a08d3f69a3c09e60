/*
 * Full-screen fault dialog that shows one error code at a time and remembers which codes it has
 * already shown. showError adds a code to errorSet and shows the dialog only the first time that
 * code is seen. Repeated codes are ignored until clearErrors empties the set. The constructor
 * inflates and binds the layout, so errorView is ready when showError runs.
 */
package com.velnorio.rinnai.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.R;

import java.util.HashSet;
import java.util.Set;

public class LNAlertDialog extends Dialog {

    @BindView(R.id.errorView)
    TextView errorView;

    private String errorName;
    private Set<String> errorSet;

    public LNAlertDialog(@NonNull Context context, String name) {
        super(context, R.style.dialog);
        setContentView(R.layout.error_dialog_layout);
        ButterKnife.bind(this);
        errorName = name;
        errorSet = new HashSet<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so this text comes from the errorName set by the
        // constructor or by showError just before show.
        if (!TextUtils.isEmpty(errorName)) {
            errorView.setText(String.format("故障代码：%s", errorName));
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Stretches the window to the full display width and height, centered, over a fixed
        // background colour.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.horizontalMargin = 0;
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.gravity = Gravity.CENTER;

        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F3939393")));
    }

    @OnClick(R.id.confirm)
    void onclick(View v) {
        dismiss();
    }


    public boolean hasShowError(String name) {
        // Null or empty names count as never shown.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        return errorSet.contains(name);
    }

    /**
     * The name is stored before show so the first onCreate picks it up. Example: showError("E1")
     * shows the dialog, and a second showError("E1") does nothing, even after the dialog was
     * dismissed.
     */
    public void showError(String name) {

        if (!TextUtils.isEmpty(name)) {
            errorName = name;
        }

        if (!errorSet.contains(name)) {
            errorSet.add(name);

            if (!isShowing()) {
                show();
            }

            if (null != errorView) {
                errorView.setText(String.format("故障代码：%s", name));
            }
        }
    }

    public void clearErrors() {
        errorSet.clear();
    }
}

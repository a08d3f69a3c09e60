/*
 * Shows a full-screen error dialog that displays a fault code passed in through the fragment
 * arguments. newInstance stores the code under "errorName". onCreateDialog reads it back, fills
 * the text view and wires the confirm button to dismiss. onStart runs after the dialog exists and
 * resizes its window.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorio.rinnai.R;

public class LNErrorDialog extends DialogFragment {
    private TextView errorView;
    private String errorName;

    private AlertDialog dialog;
    private View view;



    /**
     * The code travels in the arguments Bundle rather than through a constructor, so a fragment
     * that the framework recreates still finds it under the same key.
     */
    public static LNErrorDialog newInstance(String errorName){
        Bundle bundle =new Bundle();
        bundle.putString("errorName", errorName);
        LNErrorDialog f = new LNErrorDialog();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        errorName=getArguments().getString("errorName");
         view = getActivity().getLayoutInflater().inflate(R.layout.error_dialog_layout, null);
        errorView=(TextView) view.findViewById(R.id.errorView);

        // A null or empty code leaves the layout's default text in place; otherwise a code of "E1"
        // shows as "故障代码：E1".
        if(!TextUtils.isEmpty(errorName)){
            errorView.setText(String.format("故障代码：%s", errorName));
        }
        dialog = new AlertDialog.Builder(getActivity(), R.style.dialog)
                .setView(view)
                .create();

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is stretched to the display's pixel width and height, so the dialog covers
        // the whole screen instead of wrapping its content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.horizontalMargin = 0;
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
        // parseColor reads the string as ARGB, so the leading F3 is the alpha of the full-screen
        // background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F3939393")));
    }
}

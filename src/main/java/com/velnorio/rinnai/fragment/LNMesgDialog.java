/*
 * Shows a message dialog inflated from msgdialog_layout with the mAlertDialog style, and its
 * confirm button closes it.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnorio.rinnai.R;

public class LNMesgDialog extends DialogFragment {

    private View view;
    private AlertDialog dialog;
    private TextView tvMsg;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        view = getActivity().getLayoutInflater().inflate(R.layout.msgdialog_layout, null);
        dialog = new AlertDialog.Builder(getActivity(), R.style.mAlertDialog)
                .setView(view)
                .create();
        tvMsg =(TextView) view.findViewById(R.id.tvMsg);
        // dismiss() belongs to the DialogFragment, so a tap removes the fragment as well as
        // closing the AlertDialog.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
}

/*
 * Shows a two-choice dialog, automatic or manual, for the boiler's heating target-temperature
 * setting option. The current choice is preselected from the boiler that the host activity
 * supplies. On confirm the dialog reports 0 for automatic or 1 for manual back to that activity.
 * The host activity must implement BoilerTechnicalView, or the cast at creation throws.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.velnorio.model.Boiler;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.viewInterface.BoilerTechnicalView;

/**
 * Dialog for target temperature setting options of space heating.
 */

public class TargetTempSettingOptionFragment extends DialogFragment {
    private View view;
    private AlertDialog dialog;

    private BoilerTechnicalView boilerTechnicalView;
    private Boiler boiler;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //获取上下文context
        boilerTechnicalView = (BoilerTechnicalView) getActivity();
        // The boiler is read once when the dialog is built, so the preselection reflects its value
        // at that moment.
        boiler = boilerTechnicalView.getBoiler();

        view = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_target_temp_setting_options, null);
        final RadioButton rbAuto = (RadioButton) view.findViewById(R.id.rbAuto);
        RadioButton rbManual = (RadioButton) view.findViewById(R.id.rbManual);

        // Only 0 selects automatic; any other stored value, such as 1 or 2, preselects manual.
        if (boiler.getHeatingTargetTempSettingOptions() == 0) {
            rbAuto.setChecked(true);
        } else {
            rbManual.setChecked(true);
        }

        // show() displays the dialog while it is being built, and the same instance is returned to
        // the fragment.
        dialog = new AlertDialog.Builder(getActivity(), R.style.mAlertDialog)
                .setView(view)
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only the confirm button reports back, and it encodes the choice as 0 for
                        // automatic and 1 for manual; cancel changes nothing.
                        boilerTechnicalView.setHeatingTargetTempSettingOptions(rbAuto.isChecked() ? 0 : 1);
                    }
                })
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
        return dialog;
    }

}

package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.viewInterface.ThermostatProgramView;
import com.velnorio.rinnai.widget.wheel.StringWheelAdapter;
import com.velnorio.rinnai.widget.wheel.WheelView;

import java.util.Locale;

/**
 * Dialog that edits one period of the shown day's program: start time, end time and temperature
 * (5.0 to 35.0 in 0.2 steps). It opens on the tapped half hour, read from
 * getProgramEditData() as {start hour, end hour, temperature}, and hands the result to
 * setProgramEditData as half-hour slots (start inclusive, end exclusive) and the temperature's
 * whole degrees and tenths digit.
 */
public class EditProgramFragment extends DialogFragment {
    private static final String[] TENTHS = {"0", "2", "4", "6", "8"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement ThermostatProgramView.
        final ThermostatProgramView thermostatProgramView = (ThermostatProgramView) getActivity();
        float[] data = thermostatProgramView.getProgramEditData();

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_edit_program, null);
        final WheelView wvStart = (WheelView) view.findViewById(R.id.wvProgramStart);
        final WheelView wvEnd = (WheelView) view.findViewById(R.id.wvProgramEnd);
        final WheelView wvTempInt = (WheelView) view.findViewById(R.id.wvProgramTempInt);
        final WheelView wvTempFloat = (WheelView) view.findViewById(R.id.wvProgramTempFloat);

        // Start slot i begins at i/2 hours ("00:00" to "23:30"); end entry i ends slot i, at
        // (i+1)/2 hours ("00:30" to "24:00").
        String[] starts = new String[48];
        String[] ends = new String[48];
        for (int i = 0; i < 48; i++) {
            starts[i] = String.format(Locale.US, "%02d:%s", i / 2, i % 2 == 0 ? "00" : "30");
            ends[i] = String.format(Locale.US, "%02d:%s", (i + 1) / 2, i % 2 == 0 ? "30" : "00");
        }
        String[] degrees = new String[31];
        for (int i = 0; i < degrees.length; i++) {
            degrees[i] = String.valueOf(i + 5);
        }
        initWheel(wvStart, starts, Math.round(data[0] * 2));
        initWheel(wvEnd, ends, Math.round(data[1] * 2) - 1);
        initWheel(wvTempInt, degrees, (int) data[2] - 5);
        initWheel(wvTempFloat, TENTHS, Math.round(data[2] * 10) % 10 / 2);

        return new AlertDialog.Builder(getActivity(), R.style.mAlertDialog)
                .setView(view)
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int temperatureInt = Integer.parseInt(wvTempInt.getCurrentItemValue());
                        // 35.0 is the highest temperature, as on the thermostat screen.
                        int temperatureFloat = temperatureInt == 35 ? 0 : Integer.parseInt(wvTempFloat.getCurrentItemValue());
                        thermostatProgramView.setProgramEditData(slotOf(wvStart.getCurrentItemValue()),
                                slotOf(wvEnd.getCurrentItemValue()), temperatureInt, temperatureFloat);
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .create();
    }

    /**
     * Half-hour slot that begins at the given time: "06:30" gives 13, "24:00" gives 48.
     */
    private static int slotOf(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 2 + (time.endsWith("30") ? 1 : 0);
    }

    private static void initWheel(WheelView wheelView, String[] values, int index) {
        wheelView.setAdapter(new StringWheelAdapter(values));
        wheelView.setCurrentItem(index);
        wheelView.setCyclic(true);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
    }
}

/*
 * Drives the thermostat program editor against the cloud, starting from the thermostat screen's
 * program bar. It taps half-hour bars to open the edit dialog, sets its wheels and saves, then
 * applies today's program to tomorrow through the menu and a day-choice dialog. Finally it selects
 * tomorrow in the toolbar spinner and reads the edited period back. Each cloud round trip is
 * awaited through the shared loading() check before the next step relies on its result.
 */
package com.velnorio.rinnai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.velnorio.rinnai.activity.ThermostatActivityTest.loading;
import static com.velnorio.rinnai.activity.ThermostatActivityTest.snackbars;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ThermostatProgramActivityTest extends CloudTest {

    /** Taps the bar of a half-hour slot; returns the edit dialog it opens. */
    private static AlertDialog tapBar(Activity a, int slot) {
        View bars = a.findViewById(R.id.bvProgram);
        // The bar's padded content width is split into 48 half-hour slots, and x is the centre of
        // the chosen one; slot 14 lies at 14.5/48 of the width, inside 07:00-07:30.
        float x = bars.getPaddingLeft() + (slot + 0.5f) * (bars.getWidth() - bars.getPaddingLeft() - bars.getPaddingRight()) / 48;
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // Running the posted main-thread work lets the dialog fragment be added before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("editProgramDialog")).getDialog();
    }

    private static WheelView wheel(AlertDialog d, int id) {
        return (WheelView) d.findViewById(id);
    }

    @Test
    public void editsAPeriodAndAppliesTheDayToTomorrow() throws Exception {
        ThermostatActivityTest.signInGateway("13400000301", "0000000255");
        ActivityController<Thermostat186Activity> thermostat = ThermostatActivityTest.open();
        thermostat.get().findViewById(R.id.bvProgram).performClick();
        final ThermostatProgramActivity p = Robolectric.buildActivity(ThermostatProgramActivity.class,
                shadowOf(thermostat.get()).getNextStartedActivity()).setup().get();
        thermostat.pause();
        waitUntil(() -> !loading());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so modulo 7 gives tomorrow as a
        // 0-based index with Sunday as 0: Monday 2 gives 2 (Tuesday), and Saturday 7 gives 0
        // (Sunday).
        int tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;

        // today 07:00-09:00 at 22.4 degrees
        AlertDialog edit = tapBar(p, 14);
        assertEquals("07:00", wheel(edit, R.id.wvProgramStart).getCurrentItemValue());
        assertEquals("07:30", wheel(edit, R.id.wvProgramEnd).getCurrentItemValue());
        // These are wheel positions, not values; the read-back at the end expects the temperature
        // wheels to show "22" and "4".
        wheel(edit, R.id.wvProgramEnd).setCurrentItem(17);
        wheel(edit, R.id.wvProgramTempInt).setCurrentItem(17);
        wheel(edit, R.id.wvProgramTempFloat).setCurrentItem(2);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !loading());

        shadowOf(p).clickMenuItem(R.id.action_apply_program);
        // The day chooser is a support-library AlertDialog, unlike the framework one used for
        // editing, hence the different cast.
        android.support.v7.app.AlertDialog days = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the row at tomorrow's index picks that day before the dialog is confirmed.
        days.getListView().performItemClick(null, tomorrow, tomorrow);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> snackbars(p.getWindow().getDecorView()).contains(p.getString(R.string.program_apply_successfully)));

        // tomorrow as the cloud gives it back
        ThermostatActivityTest.toolbarSpinner(p).setSelection(tomorrow, true);
        waitUntil(() -> !loading());
        // Slot 17 is 08:30-09:00, the last slot of the edited period, so the dialog shows that
        // slot's start and the edited temperature.
        edit = tapBar(p, 17);
        assertEquals("08:30", wheel(edit, R.id.wvProgramStart).getCurrentItemValue());
        assertEquals("22", wheel(edit, R.id.wvProgramTempInt).getCurrentItemValue());
        assertEquals("4", wheel(edit, R.id.wvProgramTempFloat).getCurrentItemValue());
    }
}

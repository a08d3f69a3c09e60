/*
 * Shows and edits one thermostat's weekly heating program one day at a time as a 48-slot half-hour
 * bar chart. A weekday spinner placed in the toolbar selects the day; each selection shows the
 * loading dialog and asks ThermostatProgramPresenter for that day's program, which calls back
 * onGetThermostatProgramSuccess to draw the bars from thermostat.getProgram(day). Tapping a bar
 * stores its start, end and temperature and opens EditProgramFragment; the edit returns through
 * setProgramEditData, which encodes the temperature and uploads it for the current day. The
 * options menu copies the shown day to chosen weekdays. Temperatures travel as integer codes in
 * 0.2-degree steps above 5.0.
 */
package com.velnorio.rinnai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.Spinner;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.EditProgramFragment;
import com.velnorio.rinnai.presenter.ThermostatProgramPresenter;
import com.velnorio.rinnai.viewInterface.ThermostatProgramView;
import com.velnorio.rinnai.widget.BarView48;
import com.velnorio.rinnai.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Thermostat program of one day of the week:
 * <p>
 * 1. Load and draw the program of the selected day
 * 2. Edit a period: show dialog and set temperature or timing
 * 3. Apply to other days of the week
 */
public class ThermostatProgramActivity extends MyNavigationActivity implements ThermostatProgramView {
    private int gatewayPosition, thermostatPosition;
    private Gateway gateway;
    private Thermostat thermostat;
    private Spinner navigationSpinner;
    private HorizontalScrollView hsvProgram;
    private BarView48 bvProgram;
    /**
     * Spinner index, 0 = Sunday through 6 = Saturday. It is set from the clock in onCreate and
     * then overwritten on each spinner selection; later uploads and apply-to-days calls use it as
     * the source day.
     */
    private int day = 0;
    /**
     * Clock hour and minute captured once by getCurrentTime. They pick the highlighted slot and
     * the initial scroll offset.
     */
    private int hour = 0;
    private int min = 0;
    private MyProgressDialog loadingDialog;
    private MyProgressDialog uploadingDialog;
    /**
     * Holds {startTime, endTime, temperature} of the last tapped bar for getProgramEditData. It is
     * null until a bar is tapped, and each tap replaces the whole array.
     */
    private float[] programEditData;
    private ThermostatProgramPresenter thermostatProgramPresenter;

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_thermostat_program;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        gatewayPosition = intent.getIntExtra("gatewayPosition", 0);
        thermostatPosition = intent.getIntExtra("thermostatPosition", 0);
        gateway = mainApplication.getCurrentUser().getGateway(gatewayPosition);
        thermostat = mainApplication.getCurrentUser().getGateway(gatewayPosition).getThermostat(thermostatPosition);
        thermostatProgramPresenter = new ThermostatProgramPresenter(this, gateway, thermostat);

        initWidget();
        initWidgetFunction();

        // The clock is read first so that day holds today's index. The explicit selection then
        // fires onItemSelected, which loads today's program. This runs after initWidget, so
        // loadingDialog already exists when the listener shows it.
        getCurrentTime();
        navigationSpinner.setSelection(day, true);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        List<String> weekDays = new ArrayList<>();
        weekDays.add(getResources().getString(R.string.public_sunday));
        weekDays.add(getResources().getString(R.string.public_monday));
        weekDays.add(getResources().getString(R.string.public_tuesday));
        weekDays.add(getResources().getString(R.string.public_wednesday));
        weekDays.add(getResources().getString(R.string.public_thursday));
        weekDays.add(getResources().getString(R.string.public_friday));
        weekDays.add(getResources().getString(R.string.public_saturday));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ThermostatProgramActivity.this, R.layout.spinner_cloudwarm, weekDays);
        // The spinner uses the action bar's themed context so that its text matches the toolbar.
        navigationSpinner = new Spinner(ThermostatProgramActivity.this.getSupportActionBar().getThemedContext());
        navigationSpinner.setAdapter(arrayAdapter);
        ((Toolbar) findViewById(R.id.toolbar)).addView(navigationSpinner, 0);
        navigationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // day is updated before the request, so a later edit or apply refers to the day
                // now on screen.
                day = position;
                loadingDialog.show();
                thermostatProgramPresenter.getThermostatProgram(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_program, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_apply_program) {
            // Days in the spinner's order, Sunday first; the shown day is the source.
            final boolean[] choice = new boolean[7];
            String[] weekDays = new String[7];
            for (int i = 0; i < 7; i++) {
                // The dialog labels are taken from the spinner, so checkbox index i is the same
                // weekday as spinner position i.
                weekDays[i] = navigationSpinner.getItemAtPosition(i).toString();
            }
            new AlertDialog.Builder(this, R.style.mAlertDialog)
                    .setTitle(R.string.gw_action_apply_program)
                    .setMultiChoiceItems(weekDays, choice, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // The dialog and the confirm handler share this array. All boxes start
                            // unchecked, and confirming with none checked still calls
                            // applyProgramToOtherDays.
                            choice[which] = isChecked;
                        }
                    })
                    .setNegativeButton(R.string.public_cancel, null)
                    .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyProgramToOtherDays(choice);
                        }
                    }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initWidget() {
        hsvProgram = (HorizontalScrollView) findViewById(R.id.hsvProgram);
        bvProgram = (BarView48) findViewById(R.id.bvProgram);
        loadingDialog = new MyProgressDialog(ThermostatProgramActivity.this);
        loadingDialog.setMessage(getString(R.string.public_loading));
        uploadingDialog = new MyProgressDialog(ThermostatProgramActivity.this);
        uploadingDialog.setMessage(getString(R.string.public_uploading));
    }

    private void initWidgetFunction() {
        bvProgram.setOnBarClickListener(new BarView48.OnBarClickListener() {
            @Override
            public void onBarClick(float startTime, float endTime, float temperature) {
                // A fresh array is built on every tap, so a fragment that already holds an earlier
                // array keeps its own values.
                programEditData = new float[3];
                programEditData[0] = startTime;
                programEditData[1] = endTime;
                programEditData[2] = temperature;

                EditProgramFragment newFragment = new EditProgramFragment();
                newFragment.show(getFragmentManager(), "editProgramDialog");
            }
        });
    }

    /**
     * Get current time
     */
    private void getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // Calendar numbers Sunday as 1, so subtracting 1 maps Sunday to 0 and Saturday to 6,
        // matching the spinner order.
        day = c.get(Calendar.DAY_OF_WEEK) - 1;
        hour = c.get(Calendar.HOUR_OF_DAY);
        min = c.get(Calendar.MINUTE);
    }

    /**
     * Public method in presenter layer, called after get thermostat program success
     *
     * @param day
     */
    @Override
    public void onGetThermostatProgramSuccess(int day) {
        // Draw bar graph
        for (int i = 0; i < thermostat.getProgram(day).length; i++) {
            // Decodes a slot code into degrees and tenths. For example, code 37 gives 37/5+5 = 12
            // and 37%5*2 = 4, so the temperature is 12.4; code 0 gives 5.0. Tenths are always
            // even, from 0 to 8.
            int degrees = thermostat.getProgram(day)[i] / 5 + 5;
            int tenths = thermostat.getProgram(day)[i] % 5 * 2;
            float temp = Float.parseFloat(degrees + "." + tenths);
            // Slot i becomes an hour value i/2, so 0 is 0:00, 29 is 14.5 and 47 is 23.5. Start and
            // end are passed the same value.
            bvProgram.setTemperature(i / 2.0f, i / 2.0f, temp);
        }

        // This is the current half-hour slot. 14:30 and 14:45 give 29, drawn at 14.5. The hour
        // and minute are read once in onCreate, so the highlight does not move while the screen
        // stays open.
        bvProgram.setBarColors((hour * 2 + ((min >= 30) ? 1 : 0)) / 2.0f, ContextCompat.getColor(ThermostatProgramActivity.this, R.color.cloudwarm_orange));
        bvProgram.setBarTextHidden((hour * 2 + ((min >= 30) ? 1 : 0)) / 2.0f, false);
        bvProgram.setBarTextColor(ContextCompat.getColor(ThermostatProgramActivity.this, R.color.cloudwarm_orange));

        //Horizontal scroll to current time
        DisplayMetrics outMetrics = new DisplayMetrics();
        ThermostatProgramActivity.this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int scrollToView;
        int width = outMetrics.widthPixels;
        int width48 = bvProgram.getWidth();
        // The slot's share of the full 48-slot chart width, shifted left by half the screen to
        // centre it. For example, with slot 29, a 4800 px chart and a 1080 px screen: 2900 - 540 =
        // 2360.
        scrollToView = (int) ((hour * 2 + ((min >= 30) ? 1 : 0)) / 48f * width48);
        scrollToView -= width / 2;
        // Early slots give zero or a negative offset, and in that case the scroll view stays where
        // it is.
        if (scrollToView > 0) {
            hsvProgram.scrollTo(scrollToView, 0);
        }
        // Any exception from dismissing is swallowed, so the callback finishes even if the dialog
        // cannot be dismissed.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Public method in presenter layer, called after failed to get thermostat program
     *
     * @param errorCode
     * @param timeOut
     */
    @Override
    public void onGetThermostatProgramFailed(int errorCode, boolean timeOut) {
    }

    /**
     * Public method in presenter layer, called after set thermostat program successfully
     *
     * @param day
     */
    @Override
    public void onSetThermostatProgramSuccess(int day) {
        //Update view
        for (int i = 0; i < thermostat.getProgram(day).length; i++) {
            int degrees = thermostat.getProgram(day)[i] / 5 + 5;
            int tenths = thermostat.getProgram(day)[i] % 5 * 2;
            float temp = Float.parseFloat(degrees + "." + tenths);
            bvProgram.setTemperature(i / 2.0f, i / 2.0f, temp);
        }
        try {
            uploadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Public method in presenter layer, called after set thermostat program failed
     *
     * @param errorCode
     * @param timeOut
     */
    @Override
    public void onSetThermostatProgramFailed(int errorCode, boolean timeOut) {
        try {
            uploadingDialog.dismiss();
        } catch (Exception e) {
        }
        // ErrorEvents turns the error code and the timeout flag into the message shown in the
        // snackbar.
        Snackbar.make(llMain, ErrorEvents.getError(ThermostatProgramActivity.this, errorCode, timeOut), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public int getGatewayPosition() {
        return gatewayPosition;
    }

    @Override
    public int getThermostatPosition() {
        return thermostatPosition;
    }

    @Override
    public float[] getProgramEditData() {
        return programEditData;
    }

    @Override
    public void setProgramEditData(int start, int end, int temperature_int, int temperature_float) {
        Log.d("setProgram", "start:" + (start) + "end:" + (end) + "temp:" + temperature_int + "." + temperature_float);
        // The inverse of the display decoding: 12 and 4 give (12-5)*5 + 4/2 = 37. An odd tenths
        // value is rounded down by the integer division, so 12.5 also gives 37.
        int temp = (temperature_int - 5) * 5 + temperature_float / 2;
        uploadingDialog.show();
        // The upload targets the day field, which is the weekday currently selected in the
        // spinner.
        thermostatProgramPresenter.setThermostatProgram(start, end, temp, day);
    }

    /**
     * Apply program to other days
     *
     * @param choice
     */
    @Override
    public void applyProgramToOtherDays(boolean[] choice) {
        uploadingDialog.show();
        // The current day is the source, and choice marks the target weekdays, indexed from Sunday
        // at 0.
        thermostatProgramPresenter.applyProgramToOtherDays(day, choice);
    }

    /**
     * Public method in presenter layer, called after apply program success
     */
    @Override
    public void onApplyProgramSuccess() {
        try {
            uploadingDialog.dismiss();
        } catch (Exception e) {
        }
        // Unlike the set and get paths, the apply result reports a fixed success or failure string
        // and does not redraw the chart.
        Snackbar.make(llMain, getString(R.string.program_apply_successfully), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Public method in presenter layer, called after apply program failed
     *
     * @param errorCode
     * @param timeOut
     */
    @Override
    public void onApplyProgramFailed(int errorCode, boolean timeOut) {
        try {
            uploadingDialog.dismiss();
        } catch (Exception e) {
        }
        Snackbar.make(llMain, getString(R.string.program_failed_to_apply), Snackbar.LENGTH_SHORT).show();
    }

}

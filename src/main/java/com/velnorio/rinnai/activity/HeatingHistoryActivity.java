/*
 * Shows one thermostat's heating history as a line chart for a day chosen from the last seven. A
 * toolbar spinner holds the dates. Picking one converts that day's local midnight to server time
 * with the gateway's offset and asks the presenter for a 24-hour window.
 * onGetHeatingHistorySuccess stores the records and builds indoor and target temperature lines,
 * plus the points where heating status flips. A loading dialog is shown for each request and
 * dismissed by either result callback.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.Gateway;
import com.velnorio.model.HeatingHistory;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.presenter.HeatingHistoryPresenter;
import com.velnorio.rinnai.viewInterface.HeatingHistoryView;
import com.velnorio.rinnai.widget.MyHistoryChart;
import com.velnorio.rinnai.widget.MyProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class HeatingHistoryActivity extends MyNavigationActivity implements HeatingHistoryView{
    private HeatingHistoryPresenter heatingHistoryPresenter;

    private ArrayList<CharSequence> dateList;
    private MyHistoryChart lcHeatingHistory;
    private int gatewayPosition;
    private int thermostatPosition;
    private Gateway gateway;
    private Thermostat thermostat;
    private Spinner navigationSpinner;
    private HeatingHistory[] heatingHistories;
    private MyProgressDialog loadingDialog;

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_heating_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both positions default to 0 when the extras are missing, which selects the first gateway
        // and its first thermostat.
        gatewayPosition = intent.getIntExtra("gatewayPosition", 0);
        thermostatPosition = intent.getIntExtra("thermostatPosition",0);
        gateway = mainApplication.getCurrentUser().getGateway(gatewayPosition);
        // gateway supplies the time offset used both for the request window and for the chart's
        // time labels.
        thermostat = gateway.getThermostat(thermostatPosition);
        heatingHistoryPresenter = new HeatingHistoryPresenter(this);
        initWidget();
        // navigationSpinner is assigned only in initToolbar, so that must already have run.
        // Selecting only after initWidget ensures loadingDialog exists when the selection listener
        // shows it.
        navigationSpinner.setSelection(0, true);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        dateList = new ArrayList<>();
        Date date = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        // Builds seven dates, newest first: index 0 is today and each later index steps one day
        // back, so index 6 is six days earlier. Spinner positions map straight onto dateList.
        for(int i =0;i < 7; i++) {
            if (i > 0) {
                calendar.add(Calendar.DATE, -1);
            }
            Date temp = calendar.getTime();
            dateList.add(dateFormat.format(temp));
        }
        // specify an adapter
        ArrayAdapter<CharSequence> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_cloudwarm, dateList);
        // Built from the action bar's themed context and inserted as the toolbar's first child.
        navigationSpinner = new Spinner(getSupportActionBar().getThemedContext());
        navigationSpinner.setAdapter(spinnerAdapter);
        ((Toolbar) findViewById(R.id.toolbar)).addView(navigationSpinner, 0);
        navigationSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        loadingDialog.show();
                        String date = dateList.get(i).toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                        try {
                            // Parses midnight of the chosen day in the device's default time zone.
                            long startTime = simpleDateFormat.parse(date+" 00:00:00").getTime();
                            // The offset is treated as seconds and scaled to milliseconds, so an
                            // offset of 3600 gives 3,600,000 ms and moves the start one hour
                            // earlier.
                            long timeOffset = gateway.getTimeOffset() * 1000;
                            Log.d("Device start time stamp", "" + startTime);
                            Log.d("timeOffset", ""+timeOffset);
                            startTime -= timeOffset;
                            Log.d("Server start time stamp", "" + startTime);
                            String startDate = simpleDateFormat.format(startTime);
                            // The end is exactly 86,400,000 ms (24 hours) after the start. Both
                            // bounds are formatted back with the same pattern and device time zone
                            // before they are sent.
                            String endDate = simpleDateFormat.format(startTime+86400000);
                            Log.d("历史数据时间范围（格林威治时间）", "从" + startDate + "(" + startTime + ")" + "到" + endDate + "(" + (startTime+86400000) +")");
                            heatingHistoryPresenter.getHeatingHistory(startDate, endDate);
                        } catch (ParseException e) {
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
    }

    private void initWidget(){
        lcHeatingHistory = (MyHistoryChart)findViewById(R.id.lcHeatingHistory);
        lcHeatingHistory.setDescription("");
        lcHeatingHistory.setNoDataTextDescription("No heating history data");
        lcHeatingHistory.setDrawGridBackground(false);
        lcHeatingHistory.setTouchEnabled(false);
        // enable dragging
        lcHeatingHistory.setDragDecelerationFrictionCoef(0.9f);
        lcHeatingHistory.setDragEnabled(true);
        // enable scaling and dragging
        lcHeatingHistory.setScaleEnabled(true);
        //set the highlight while dragging
        lcHeatingHistory.setHighlightPerDragEnabled(true);

        lcHeatingHistory.setPinchZoom(false);

        loadingDialog = new MyProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.public_loading));

        initWidgetFunction();
    }

    /**
     * Reads heatingHistories, so it must be set first; it is called only from
     * onGetHeatingHistorySuccess, right after the field is assigned.
     */
    private void setData() {
        List<MyHistoryChart.ChangePoint> changePoints = new ArrayList<>();
        // Starting at false means a record that is already heating at index 0 yields a change
        // point at x = 0. After that, only transitions add points.
        boolean lastStatus = false;
        for (int i =0; i < heatingHistories.length; i++) {
            if (heatingHistories[i].isHeatingStatus() != lastStatus) {
                lastStatus = heatingHistories[i].isHeatingStatus();
                // x is the record's fraction of the list: with 96 records, a switch at index 24
                // gives 24/96 = 0.25. An empty array yields no points, labels or entries.
                float x = (i*1.0f)/heatingHistories.length;
                Log.d("xPercent", "" + x);
                changePoints.add(lcHeatingHistory.new ChangePoint(
                        x, lastStatus));
            }
        }
        lcHeatingHistory.setChangePoints(changePoints);
        //set x label
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i< heatingHistories.length; i++){
            // One HH:mm label per record index, taken from the record's local time using the
            // gateway offset.
            labels.add(new SimpleDateFormat("HH:mm",Locale.getDefault()).format(heatingHistories[i].getLocalRecordTime(gateway.getTimeOffset())));
        }

        ArrayList<Entry> vals1 = new ArrayList<>();
        ArrayList<Entry> vals2 = new ArrayList<>();
        for (int i=0; i < heatingHistories.length; i++){
            // Entry takes the value and then the x index, so both lines share label index i.
            vals1.add(new Entry(heatingHistories[i].getCurrentTemperature(), i));
            vals2.add(new Entry(heatingHistories[i].getTargetTemperature(), i));
        }

        LineDataSet set1 = new LineDataSet(vals1, getResources().getString(R.string.heating_history_indoor_temp));
        set1.setLineWidth(1.4f);
        set1.setCircleRadius(1.5f);
        set1.setColor(ContextCompat.getColor(this, R.color.cloudwarm_green));
        set1.setCircleColor(ContextCompat.getColor(this, R.color.cloudwarm_green));
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.LINEAR);

        LineDataSet set2 = new LineDataSet(vals2, getResources().getString(R.string.heating_history_target_temp));
        set2.setLineWidth(1.4f);
        set2.setCircleRadius(1.5f);
        set2.setColor(ContextCompat.getColor(this, R.color.cloudwarm_orange));
        set2.setCircleColor(ContextCompat.getColor(this, R.color.cloudwarm_orange));
        set2.setDrawValues(false);
        set2.setDrawCircles(false);
        set2.setMode(LineDataSet.Mode.LINEAR);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        // Three custom legend colours. The third, yellow, names the heating period, which neither
        // dataset draws; the change points set above are passed to the chart separately.
        lcHeatingHistory.getLegend().setCustom(new int[]{ContextCompat.getColor(this, R.color.cloudwarm_green),
                ContextCompat.getColor(this, R.color.cloudwarm_orange),
                ContextCompat.getColor(this, R.color.cloudwarm_yellow)},
                new String[]{getString(R.string.heating_history_indoor_temp),
                        getString(R.string.heating_history_target_temp),
                        getString(R.string.heating_history_heating_period)});

        // Labels and both sets share indices 0 to length-1, so the label count matches each set's
        // entry count.
        LineData data = new LineData(labels, dataSets);

        lcHeatingHistory.setData(data);

        // Forces a redraw with the new data.
        lcHeatingHistory.invalidate();
    }

    @Override
    public void onGetHeatingHistorySuccess(HeatingHistory[] heatingHistories) {
        this.heatingHistories = heatingHistories;
        setData();
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onGetHeatingHistoryFailed(int errorCode, boolean isDirectShow) {
        // On failure the chart keeps whatever it showed before, and only a toast appears.
        Toast.makeText(this, ErrorEvents.getError(this, errorCode, isDirectShow), Toast.LENGTH_SHORT).show();
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public int getGatewayPosition() {
        // Returns the gateway position read from the intent, exposed through HeatingHistoryView.
        return gatewayPosition;
    }

    @Override
    public int getThermostatPosition() {
        return thermostatPosition;
    }

    private void initWidgetFunction() {
    }

}

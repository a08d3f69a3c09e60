/*
 * Screen for the technical data of one boiler, acting as the view of a BoilerTechnicalPresenter.
 * onCreate takes the boiler from the current user's gateway at the position given in the intent,
 * then asks the presenter for all readings. The success callbacks carry no values and read them
 * from that shared Boiler object, so each row fills when its own reply arrives. Changes from the
 * wheel dialog, the option fragment and the TSP fields go through the presenter. The screen
 * updates only on the matching success callback. Fields and helpers are protected so a subclass
 * can extend the screen.
 */
package com.velnorio.rinnai.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.model.Boiler;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.AlarmRecordFragment;
import com.velnorio.rinnai.fragment.TargetTempSettingOptionFragment;
import com.velnorio.rinnai.presenter.BoilerTechnicalPresenter;
import com.velnorio.rinnai.viewInterface.BoilerTechnicalView;
import com.velnorio.rinnai.widget.wheel.StringWheelAdapter;
import com.velnorio.rinnai.widget.wheel.WheelView;

/**
 * Technical data of one gateway's boiler: pressure, set points, flow and hot water temperatures,
 * flame, working hours, modulation and hot water flow. It also sets the maximum heating target and
 * the target temperature setting option, shows the alarm records, and reads or writes one boiler
 * parameter (TSP) by its index.
 */
public class BoilerTechnicalActivity extends MyNavigationActivity implements BoilerTechnicalView, View.OnClickListener {

    /**
     * Index into the current user's gateway list. It defaults to 0 when the intent has no such
     * extra.
     */
    protected int gatewayPosition;
    /**
     * The success callbacks read their values from this object, so it must be the same Boiler the
     * presenter fills.
     */
    protected Boiler boiler;
    protected BoilerTechnicalPresenter boilerTechnicalPresenter;
    /**
     * A single instance is kept so that onGetAlarmRecordSuccess refreshes the very fragment the
     * alarm row showed.
     */
    protected AlarmRecordFragment alarmRecordFragment;

    protected TextView tvSystemPressure, tvHeatingSetPoint, tvMaxHeatingSetPoint, tvHeatingTargetTempSettingOptions,
            tvDhwSetPoint, tvHeatingFlowTemperature, tvDhwCurrentTemperature, tvFlameStatus, tvHeatingHours,
            tvModulationRatio, tvHotWaterFlowRate;
    protected LinearLayout llMaxHeatingSetPoint, llHeatingTargetTempSettingOptions, llAlarmCode;
    protected EditText etTSPIndex, etTSPValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the presenter, which resolves the gateway from getGatewayPosition().
        gatewayPosition = getIntent().getIntExtra("gatewayPosition", 0);
        // getGateway(int) indexes the list, so a position beyond the user's gateways, or any
        // position when there are none, throws IndexOutOfBoundsException.
        boiler = mainApplication.getCurrentUser().getGateway(gatewayPosition).getBoiler();
        boilerTechnicalPresenter = new BoilerTechnicalPresenter(this);
        alarmRecordFragment = new AlarmRecordFragment();

        // Views are bound before any request starts, so a callback never finds a null TextView.
        initWidget();
        // Each reading fills its row when its own reply arrives; rows whose request fails keep "--".
        boilerTechnicalPresenter.getBoilerTechnical();
    }

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_boiler_technical;
    }

    /**
     * Binds the rows and fields, and routes the three clickable rows and both TSP buttons to
     * onClick.
     */
    protected void initWidget() {
        tvSystemPressure = (TextView) findViewById(R.id.tvTechSystemPressure);
        tvHeatingSetPoint = (TextView) findViewById(R.id.tvTechHeatingSetPoint);
        tvMaxHeatingSetPoint = (TextView) findViewById(R.id.tvTechMaxHeatingSetPoint);
        tvHeatingTargetTempSettingOptions = (TextView) findViewById(R.id.tvTechTargetTempOption);
        tvDhwSetPoint = (TextView) findViewById(R.id.tvTechDhwSetPoint);
        tvHeatingFlowTemperature = (TextView) findViewById(R.id.tvTechFlowTemp);
        tvDhwCurrentTemperature = (TextView) findViewById(R.id.tvTechDhwTemp);
        tvFlameStatus = (TextView) findViewById(R.id.tvTechFlame);
        tvHeatingHours = (TextView) findViewById(R.id.tvTechHours);
        tvModulationRatio = (TextView) findViewById(R.id.tvTechModulation);
        tvHotWaterFlowRate = (TextView) findViewById(R.id.tvTechDhwFlowRate);
        llMaxHeatingSetPoint = (LinearLayout) findViewById(R.id.llMaxHeatingSetPoint);
        llHeatingTargetTempSettingOptions = (LinearLayout) findViewById(R.id.llHeatingTargetTempSettingOptions);
        llAlarmCode = (LinearLayout) findViewById(R.id.llAlarmCode);
        etTSPIndex = (EditText) findViewById(R.id.etTSPIndex);
        etTSPValue = (EditText) findViewById(R.id.etTSPValue);

        llMaxHeatingSetPoint.setOnClickListener(this);
        llHeatingTargetTempSettingOptions.setOnClickListener(this);
        llAlarmCode.setOnClickListener(this);
        findViewById(R.id.btReadTSP).setOnClickListener(this);
        findViewById(R.id.btWriteTSP).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMaxHeatingSetPoint:
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_adjust_max_heating_target_temp, null);
                final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
                final WheelView wheel = (WheelView) view.findViewById(R.id.passw_1);
                // One entry per degree, "30" to "80"; a maximum of 75 selects index 45.
                String[] items = new String[51];
                for (int i = 0; i < items.length; i++) {
                    items[i] = String.valueOf(i + 30);
                }
                // For a maximum between 30 and 80 the index is its offset from 30. Larger values
                // wrap around, so 81 gives index 0, showing "30".
                initWheel(wheel, items, (boiler.getMaxHeatingTargetTemperature() - 30) % items.length);
                view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                view.findViewById(R.id.ivConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the selected text, for example "75". The row changes only when
                        // onSetMaxHeatingTargetTemperatureSuccess arrives.
                        boilerTechnicalPresenter.setMaxHeatingTargetTemperature(getWheelValue(wheel));
                        // The dialog closes at once after sending, without waiting for the reply.
                        dialog.cancel();
                    }
                });
                break;
            case R.id.llHeatingTargetTempSettingOptions:
                // The fragment reads the boiler through getBoiler() and answers through
                // setHeatingTargetTempSettingOptions.
                new TargetTempSettingOptionFragment().show(getFragmentManager(), "targetTempSettingOptionFragment");
                break;
            case R.id.llAlarmCode:
                // The fragment is shown before the request, so it is on screen when
                // onGetAlarmRecordSuccess refreshes it.
                alarmRecordFragment.show(getFragmentManager(), "alarmRecordFragment");
                boilerTechnicalPresenter.getAlarmRecord();
                break;
            case R.id.btReadTSP:
                // The trimmed index text is passed as typed, even when it is empty. No check is
                // made here.
                boilerTechnicalPresenter.getTSP(etTSPIndex.getText().toString().trim());
                break;
            case R.id.btWriteTSP:
                // Sends whatever the value field holds, which may be a value left there by an
                // earlier read.
                boilerTechnicalPresenter.setTSP(etTSPIndex.getText().toString().trim(), etTSPValue.getText().toString().trim());
                break;
        }
    }

    /**
     * Cyclic, so scrolling past the last entry continues at the first, from "80" to "30".
     */
    protected void initWheel(WheelView wheelView, String[] wheelViewValues, int index) {
        wheelView.setAdapter(new StringWheelAdapter(wheelViewValues));
        wheelView.setCurrentItem(index);
        wheelView.setCyclic(true);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
    }

    protected String getWheelValue(WheelView wheelView) {
        // Returns the item's text, not its index.
        return wheelView.getCurrentItemValue();
    }

    private void showHeatingTargetTempSettingOptions() {
        // Option 0 shows automatic. Any other value shows manual.
        tvHeatingTargetTempSettingOptions.setText(boiler.getHeatingTargetTempSettingOptions() == 0 ?
                R.string.gw_target_temp_auto : R.string.gw_target_temp_manual);
    }

    private void showMessage(int stringId) {
        // The snackbar anchors on llMain, the layout view the screen inherits.
        Snackbar.make(llMain, stringId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public int getGatewayPosition() {
        return gatewayPosition;
    }

    @Override
    public Boiler getBoiler() {
        return boiler;
    }

    @Override
    public void setHeatingTargetTempSettingOptions(int option) {
        // Forwards the fragment's choice. The row is redrawn only in
        // onSetHeatingTargetTempSettingOptionsSuccess.
        boilerTechnicalPresenter.setHeatingTargetTempSettingOptions(option);
    }

    @Override
    public void onGetSystemPressureSuccess() {
        // Shows the bare number, with no unit or rounding.
        tvSystemPressure.setText(String.valueOf(boiler.getSystemPressure()));
    }

    @Override
    public void onGetHeatingTargetTemperatureSuccess() {
        tvHeatingSetPoint.setText(String.valueOf(boiler.getHeatingTargetTemperature()));
    }

    @Override
    public void onGetMaxHeatingTargetTemperatureSuccess() {
        tvMaxHeatingSetPoint.setText(String.valueOf(boiler.getMaxHeatingTargetTemperature()));
    }

    @Override
    public void onGetHeatingTargetTempSettingOptionsSuccess() {
        showHeatingTargetTempSettingOptions();
    }

    @Override
    public void onGetHeatingTargetTempSettingOptionsFailed(int errorCode, boolean isNetError) {
        // Unlike the other readings, a failed option read is reported through errorNotify, not
        // left silent.
        errorNotify(errorCode, isNetError);
    }

    @Override
    public void onGetDHWTargetTemperatureSuccess() {
        tvDhwSetPoint.setText(String.valueOf(boiler.getDhwTargetTemperature()));
    }

    @Override
    public void onGetHeatingFlowTemperatureSuccess() {
        tvHeatingFlowTemperature.setText(String.valueOf(boiler.getHeatingFlowTemperature()));
    }

    @Override
    public void onGetDHWCurrentTemperatureSuccess() {
        tvDhwCurrentTemperature.setText(String.valueOf(boiler.getDhwCurrentTemperature()));
    }

    @Override
    public void onGetFlameStatusSuccess() {
        // True shows the flame text, false the no-flame text.
        tvFlameStatus.setText(boiler.isFlameStatus() ? R.string.boiler_tech_have_flame : R.string.boiler_tech_no_flame);
    }

    /**
     * Shows the heating hours; NoritzBoilerTechnicalActivity adds the hot water hours.
     */
    @Override
    public void onGetHeatingHoursSuccess() {
        tvHeatingHours.setText(String.valueOf(boiler.getHeatingHours()));
    }

    @Override
    public void onGetModulationRatioSuccess() {
        tvModulationRatio.setText(String.valueOf(boiler.getModulationRatio()));
    }

    @Override
    public void onGetHotWaterFlowRateSuccess() {
        tvHotWaterFlowRate.setText(String.valueOf(boiler.getHotWaterFlowRate()));
    }

    // A reading that fails keeps its row at "--".
    @Override
    public void onGetSystemPressureFailed() {
    }

    @Override
    public void onGetHeatingTargetTemperatureFailed() {
    }

    @Override
    public void onGetMaxHeatingTargetTemperatureFailed() {
    }

    @Override
    public void onGetDHWTargetTemperatureFailed() {
    }

    @Override
    public void onGetHeatingFlowTemperatureFailed() {
    }

    @Override
    public void onGetDHWCurrentTemperatureFailed() {
    }

    @Override
    public void onGetFlameStatusFailed() {
    }

    @Override
    public void onGetHeatingHoursFailed() {
    }

    @Override
    public void onGetModulationRatioFailed() {
    }

    @Override
    public void onGetHotWaterFlowRateFailed() {
    }

    @Override
    public void onGetAlarmRecordSuccess() {
        alarmRecordFragment.initListView();
    }

    @Override
    public void onGetAlarmRecordFailed() {
        // Alarm and TSP reads report failure with a fixed snackbar, not with an error code.
        showMessage(R.string.boiler_tech_failed_to_read);
    }

    @Override
    public void onGetTSPSuccess(int value) {
        // The read value lands in the value field, so a following write resends it unless it is
        // edited.
        etTSPValue.setText(String.valueOf(value));
    }

    @Override
    public void onGetTSPFailed() {
        showMessage(R.string.boiler_tech_failed_to_read);
    }

    @Override
    public void onSetTSPSuccess() {
        showMessage(R.string.public_set_successfully);
    }

    @Override
    public void onSetTSPFailed() {
        showMessage(R.string.public_failed_to_set);
    }

    @Override
    public void onSetHeatingTargetTemperatureSuccess() {
        // Shows the value stored on the boiler, not the value that was requested.
        tvHeatingSetPoint.setText(String.valueOf(boiler.getHeatingTargetTemperature()));
        showMessage(R.string.public_set_successfully);
    }

    @Override
    public void onSetHeatingTargetTemperatureFailed(int errorCode, boolean isNetError) {
        // Set failures pass the server code and the network-error flag to errorNotify for the
        // message.
        errorNotify(errorCode, isNetError);
    }

    @Override
    public void onSetMaxHeatingTargetTemperatureSuccess() {
        tvMaxHeatingSetPoint.setText(String.valueOf(boiler.getMaxHeatingTargetTemperature()));
        showMessage(R.string.public_set_successfully);
    }

    @Override
    public void onSetMaxHeatingTargetTemperatureFailed(int errorCode, boolean isNetError) {
        errorNotify(errorCode, isNetError);
    }

    @Override
    public void onSetHeatingTargetTempSettingOptionsSuccess() {
        // Redraws the option row from the boiler before confirming.
        showHeatingTargetTempSettingOptions();
        showMessage(R.string.public_set_successfully);
    }

    @Override
    public void onSetHeatingTargetTempSettingOptionsFailed(int errorCode, boolean isNetError) {
        errorNotify(errorCode, isNetError);
    }
}

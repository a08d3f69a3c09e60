/*
 * Customizes the shared boiler technical screen for this boiler line. After the parent builds the
 * screen, it hides the heating-target-temperature options row. It takes over clicks on the max
 * heating set point and alarm code rows and passes every other click to the parent. It shows
 * heating hours as heating time plus hot-water time.
 */
package com.velnorio.rinnai.activity.noritz;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.BoilerTechnicalActivity;
import com.velnorio.rinnai.widget.wheel.WheelView;

public class NoritzBoilerTechnicalActivity extends BoilerTechnicalActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llHeatingTargetTempSettingOptions.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.llMaxHeatingSetPoint:
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_adjust_max_heating_target_temp,null);
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(view)
                        .show();
                final WheelView intWheel = (WheelView) view.findViewById(R.id.passw_1);
                // The start index is derived from the boiler's current maximum: for example, 60
                // gives (60-40)/5 = 4, which is "60". Integer division snaps in-between values
                // down, so 62 also gives 4. The % 9 wraps values above 80, so 85 gives 9 % 9 = 0,
                // which is "40".
                initWheel(intWheel, new String[]{"40","45", "50", "55", "60", "65","70", "75", "80"}, ((boiler.getMaxHeatingTargetTemperature()-40)/5)%9);
                ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
                ImageView ivConfirm = (ImageView) view.findViewById(R.id.ivConfirm);
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                // Confirm sends the chosen wheel value to the presenter and then closes the
                // dialog; cancel only closes it, so nothing is sent.
                ivConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boilerTechnicalPresenter.setMaxHeatingTargetTemperature(getWheelValue(intWheel));
                        dialog.cancel();
                    }
                });
                break;
            case R.id.llAlarmCode:
                // The fragment is shown first and the records are requested afterwards, so the
                // dialog is already on screen when the presenter's result comes back.
                alarmRecordFragment.show(getFragmentManager(), "alarmRecordFragment");
                boilerTechnicalPresenter.getAlarmRecord();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onGetHeatingHoursSuccess(){
        // Displays the total of heating hours and hot-water hours rather than heating hours alone.
        tvHeatingHours.setText(String.valueOf(boiler.getHeatingHours()+boiler.getDhwHours()));
    }


}

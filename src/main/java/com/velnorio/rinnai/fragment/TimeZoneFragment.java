/*
 * Asks whether to sync the device's time zone to the phone and sends the result back to the host
 * activity. It reads the phone's default zone: its raw UTC offset in seconds and whether daylight
 * time is in effect now. The daylight checkbox is pre-checked from that. On confirm, the offset
 * and checkbox state go to the host, which is used as a GatewayInfoView or a ThermostatView. A
 * thermostat host also gets a different title text.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelDecor;
import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.GatewayInfoActivity;
import com.velnorio.rinnai.viewInterface.GatewayInfoView;
import com.velnorio.rinnai.viewInterface.ThermostatView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeZoneFragment extends DialogFragment {
    private View view;
    private AlertDialog dialog;
    private CheckBox cbAutoDaylight;
    private TextView tvTitle;
    private boolean inDaylight;
    private String timeZone;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_time_zone, null);
        cbAutoDaylight = (CheckBox) view.findViewById(R.id.cbAutoDaylight);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        TimeZone tz = TimeZone.getDefault();
        int timeZoneOffset = tz.getRawOffset() / 1000 / 3600; //时区
        // The raw offset excludes daylight saving; for UTC+8 it is 28800000 ms, so 28800 s. It is
        // final so the confirm listener can capture it, which means the value sent is the one read
        // when the dialog was created.
        final int second = tz.getRawOffset() / 1000; //时区秒数
        // Checked against the current moment only, so the pre-check reflects today's daylight
        // state, not the zone's rules.
        inDaylight = tz.inDaylightTime(new Date()); //是否为夏时制

        List<String> timeZoneList = new ArrayList<>();
        for (int i = -11; i <= 13; i++) {
            timeZoneList.add(timeZoneFormat(i));
        }

        // Thermostat hosts get their own title; other hosts keep the layout's default text.
        if (getActivity() instanceof ThermostatView) {
            this.tvTitle.setText(getResources().getString(R.string.dialog_whether_sync_time_with_phone_2));
        }

        // create() only builds the dialog; DialogFragment shows it, unlike the other dialogs here
        // that call show().
        dialog = new AlertDialog.Builder(getActivity(), R.style.mAlertDialog).setView(view).setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The gateway branch is checked first; if the host matches neither type, confirm
                // does nothing.
                if (getActivity() instanceof GatewayInfoActivity) {
                    ((GatewayInfoView) getActivity()).setTimeZone(second, cbAutoDaylight.isChecked());
                } else if (getActivity() instanceof ThermostatView) {
                    ((ThermostatView) getActivity()).setTimeZone(second, cbAutoDaylight.isChecked());
                }

            }
        }).setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        }).create();

        // Outside daylight time the checkbox keeps whatever state the layout gives it.
        if (inDaylight) {
            cbAutoDaylight.setChecked(true);
        }

        return dialog;
    }

    private void initWheel(WheelCurvedPicker wheel, List<String> data, int index) {
        // 条目,数据源 (如果你不执行这一步,那么不会显示任何项目,但是会正常滚动)
        wheel.setData(data);
        // 指定显示的条目的索引 (将在指定索引的条目滚动到前中位置)
        wheel.setItemIndex(index);

        // 前景色（文字颜色）
        wheel.setTextColor(ContextCompat.getColor(getActivity(), R.color.cloudwarm_green));
        // 绘制当前项目文字的颜色 (如果没有,那么它和未选文字颜色一样)
        wheel.setCurrentTextColor(ContextCompat.getColor(getActivity(), R.color.cloudwarm_orange));

        // 进行对指定绘制区域的绘制
        wheel.setWheelDecor(true, new AbstractWheelDecor() {
            @Override
            public void drawDecor(Canvas canvas, Rect area, Rect text, Paint paint) {
                canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.cloudwarm_orange_lite));
            }
        });
    }

    /**
     * Builds a fixed-width hour label with sign and two digits; for example 5 gives "+05:00", 0
     * gives "+00:00", -3 gives "-03:00", -11 gives "-11:00" and 13 gives "+13:00".
     */
    private String timeZoneFormat(int i) {
        String label = "";
        if (i >= 0) {
            label += "+";
            if (i < 10) {
                label = label + "0" + i;
            } else {
                label = label + i;
            }
        } else {
            // Single-digit negatives need an explicit zero after the sign, so the magnitude is
            // appended instead of i itself; from -10 down, i's own minus sign suffices.
            if (i > -10) {
                label += "-0" + (0 - i);
            } else {
                label += i;
            }
        }
        return label + ":00";
    }
}

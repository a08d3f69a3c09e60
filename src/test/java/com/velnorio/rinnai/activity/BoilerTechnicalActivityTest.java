/*
 * Tests the boiler technical screen, reached through the boiler screen's menu, for a plain boiler
 * and for the Noritz variant. It covers readings, the wheel for the maximum heating set point, the
 * target option dialog, reading and writing a TSP parameter, and the alarm list. open returns only
 * once every shown reading has replaced the layout's placeholder. readAndWriteTsp reads a
 * parameter, writes a new value and waits until the cloud stores it under tsp.<index>.
 */
package com.velnorio.rinnai.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerActivity;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerTechnicalActivity;

import org.junit.Test;

import static com.velnorio.rinnai.activity.Screens.click;
import static com.velnorio.rinnai.activity.Screens.confirm;
import static com.velnorio.rinnai.activity.Screens.next;
import static com.velnorio.rinnai.activity.Screens.text;
import static com.velnorio.rinnai.activity.Screens.turnWheel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BoilerTechnicalActivityTest extends CloudTest {

    /** Signs in with the gateway and opens the technical screen from its boiler screen's menu. */
    private static BoilerTechnicalActivity open(String phone, String id, Class<? extends BoilerActivity> boilerScreen,
            Class<? extends BoilerTechnicalActivity> screen) throws Exception {
        signIn(phone, false, id);
        GatewayActivity gateway = Screens.gateway(1, 0);
        gateway.findViewById(R.id.llBoiler).performClick();
        BoilerActivity boiler = next(gateway, boilerScreen);
        // clickMenuItem fires the menu entry directly, without opening a visible menu.
        shadowOf(boiler).clickMenuItem(R.id.action_boiler_technical);
        final BoilerTechnicalActivity technical = next(boiler, screen);
        waitUntil(() -> read(technical));
        return technical;
    }

    /** Each reading comes back on its own: every row shown has left the layout's "--". */
    private static boolean read(BoilerTechnicalActivity technical) {
        // Rows a model hides are skipped through isShown, so a reading the screen does not show
        // cannot stall the wait.
        for (int id : new int[]{R.id.tvTechSystemPressure, R.id.tvTechHeatingSetPoint, R.id.tvTechMaxHeatingSetPoint,
                R.id.tvTechTargetTempOption, R.id.tvTechDhwSetPoint, R.id.tvTechFlowTemp, R.id.tvTechDhwTemp,
                R.id.tvTechFlame, R.id.tvTechHours, R.id.tvTechModulation, R.id.tvTechDhwFlowRate}) {
            if (technical.findViewById(id).isShown() && text(technical, id).equals("--")) {
                return false;
            }
        }
        return true;
    }

    /** Reads TSP index and waits for the value shown, then writes another and waits until the cloud holds it. */
    private static void readAndWriteTsp(BoilerTechnicalActivity technical, String id, String index, String shown, String written) throws Exception {
        final EditText value = (EditText) technical.findViewById(R.id.etTSPValue);
        ((EditText) technical.findViewById(R.id.etTSPIndex)).setText(index);
        technical.findViewById(R.id.btReadTSP).performClick();
        // The read fills the value field from a response; typing before it arrives could be
        // overwritten by that response.
        waitUntil(() -> value.getText().toString().equals(shown));
        value.setText(written);
        technical.findViewById(R.id.btWriteTSP).performClick();
        // For example, index 3 with value 12 is stored as tsp.3 = 12.
        waitUntil(() -> written.equals(cloud.deviceValue(id, null, "tsp." + index)));
    }

    @Test
    public void readingsMaxTargetOptionAndTspOfTheBoiler() throws Exception {
        String id = "0000004660";
        final BoilerTechnicalActivity technical = open("13500000701", id, BoilerActivity.class, BoilerTechnicalActivity.class);
        assertEquals("1.7", text(technical, R.id.tvTechSystemPressure));
        assertEquals("1520", text(technical, R.id.tvTechHours));
        assertEquals("6.2", text(technical, R.id.tvTechDhwFlowRate));

        turnWheel(technical, R.id.llMaxHeatingSetPoint, 35);   // 30..80
        // On the 30..80 range, turning the wheel by 35 gives 65.
        waitUntil(() -> text(technical, R.id.tvTechMaxHeatingSetPoint).equals("65"));
        assertEquals("65", cloud.deviceValue(id, null, "max_heating_target_temp"));

        Dialog option = click(technical, R.id.llHeatingTargetTempSettingOptions);
        option.findViewById(R.id.rbAuto).performClick();
        confirm(option);
        waitUntil(() -> text(technical, R.id.tvTechTargetTempOption).equals(technical.getString(R.string.gw_target_temp_auto)));
        // Choosing Auto is stored as 0 in heating_target_temp_setting_options.
        assertEquals("0", cloud.deviceValue(id, null, "heating_target_temp_setting_options"));

        readAndWriteTsp(technical, id, "3", "10", "12");
    }

    @Test
    public void noritzShowsAllHoursSetsMaxInFivesAndListsAlarms() throws Exception {
        BoilerTechnicalActivity technical = open("13500000702", "0000000255", NoritzBoilerActivity.class, NoritzBoilerTechnicalActivity.class);
        assertEquals("3990", text(technical, R.id.tvTechHours));   // heating + hot water
        // The Noritz screen hides the target option row, so read skips it.
        assertEquals(View.GONE, technical.findViewById(R.id.llHeatingTargetTempSettingOptions).getVisibility());

        turnWheel(technical, R.id.llMaxHeatingSetPoint, 5);   // 40, 45 .. 80
        // In steps of five from 40, a turn of 5 reaches 65.
        waitUntil(() -> "65".equals(cloud.deviceValue("0000000255", null, "max_heating_target_temp")));

        readAndWriteTsp(technical, "0000000255", "2", "45", "47");

        Dialog alarms = click(technical, R.id.llAlarmCode);
        final ListView list = (ListView) alarms.findViewById(R.id.lvAlarmRecord);
        // The alarm records come from the cloud, so the adapter exists only after the response.
        waitUntil(() -> list.getAdapter() != null);
        // Robolectric lays out no list rows by itself; populateItems creates them so that child 0
        // can be read.
        shadowOf(list).populateItems();
        View first = list.getChildAt(0);
        assertEquals("2024-01-05", ((TextView) first.findViewById(R.id.tvAlarmRecordDate)).getText().toString());
        assertEquals("323", ((TextView) first.findViewById(R.id.tvAlarmRecordCode)).getText().toString());   // A03, Noritz numbering
    }
}

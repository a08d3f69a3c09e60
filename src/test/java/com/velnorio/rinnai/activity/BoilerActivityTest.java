/*
 * Tests the boiler screen opened from a gateway screen: its readings and weather location, the
 * work mode and target temperatures it writes, the reset button, and the end of its polling thread
 * when the screen is closed. Each test signs in a new phone number bound to the gateway, so device
 * values do not carry over from one test to the next. Checks read both the screen and
 * cloud.deviceValue. Requests run on real threads, so every check waits through waitUntil.
 */
package com.velnorio.rinnai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import static com.velnorio.rinnai.activity.Screens.click;
import static com.velnorio.rinnai.activity.Screens.next;
import static com.velnorio.rinnai.activity.Screens.pick;
import static com.velnorio.rinnai.activity.Screens.snackbar;
import static com.velnorio.rinnai.activity.Screens.text;
import static com.velnorio.rinnai.activity.Screens.turnWheel;
import static org.junit.Assert.assertEquals;

public class BoilerActivityTest extends CloudTest {
    private static final String ID = "0000000303";

    /** Signs in with the gateway (0000000303: project 008P3) and opens its boiler from the gateway screen. */
    private static BoilerActivity open(String phone, String id, Class<? extends BoilerActivity> screen) throws Exception {
        signIn(phone, false, id);
        GatewayActivity gateway = Screens.gateway(1, 0);
        gateway.findViewById(R.id.llBoiler).performClick();
        final BoilerActivity boiler = next(gateway, screen);
        // Pressure and location arrive in separate responses, so both must be filled before a test
        // reads the screen.
        waitUntil(() -> !text(boiler, R.id.tvPressure).isEmpty() && !text(boiler, R.id.tvLocation).isEmpty());
        return boiler;
    }

    @Test
    public void boilerIsShownWithTheWeatherOfTheChosenLocation() throws Exception {
        final BoilerActivity boiler = open("13500000601", ID, BoilerActivity.class);
        assertEquals("0.4", text(boiler, R.id.tvPressure));
        assertEquals(boiler.getString(R.string.boiler_tech_no_flame), text(boiler, R.id.tvFlame));

        // The row opens a location dialog; picking a province wheel and then a city wheel sets the
        // location, which shows on the screen and is stored in the cloud as owm_id.
        Dialog location = click(boiler, R.id.llWeather);
        pick(location, R.id.wvProvince, 1);   // the second province, 上海市
        pick(location, R.id.wvCity, 0);
        waitUntil(() -> text(boiler, R.id.tvLocation).equals("上海市"));
        assertEquals("13", text(boiler, R.id.tvTempOut));
        assertEquals("1796231", cloud.deviceValue(ID, null, "owm_id"));

        // The Noritz boiler screen is a BoilerActivity subtype, and the same pick stores owm_id
        // for its own device id.
        Dialog noritz = click(open("13500000604", "0000000255", NoritzBoilerActivity.class), R.id.llWeather);
        pick(noritz, R.id.wvProvince, 1);
        pick(noritz, R.id.wvCity, 0);
        waitUntil(() -> "1796231".equals(cloud.deviceValue("0000000255", null, "owm_id")));
    }

    @Test
    public void workModeAndTargetTemperaturesAreStored() throws Exception {
        final BoilerActivity boiler = open("13500000602", ID, BoilerActivity.class);
        // Summer is stored as 1 in boiler_work_mode and standby as 2. The first value is checked
        // right after its snackbar; the second is awaited.
        boiler.findViewById(R.id.rlSummer).performClick();
        snackbar(boiler, R.string.boiler_changed_to_summer);
        assertEquals("1", cloud.deviceValue(ID, null, "boiler_work_mode"));
        boiler.findViewById(R.id.rlStandby).performClick();
        waitUntil(() -> "2".equals(cloud.deviceValue(ID, null, "boiler_work_mode")));
        assertEquals(View.VISIBLE, boiler.findViewById(R.id.vStandbyRedLine).getVisibility());

        // the setting option of this boiler (1) lets the user set the heating target: 30..70
        turnWheel(boiler, R.id.llSetTemperature, 25);
        // Turning the wheel by 25 lands on 55, and the hot-water wheel below lands on 50 when
        // turned by 20; both values are checked in the cloud and on the screen.
        waitUntil(() -> "55".equals(cloud.deviceValue(ID, null, "heating_target_temp")));
        assertEquals("55", text(boiler, R.id.tvSetTemperature));
        turnWheel(boiler, R.id.llTempDomestic, 20);
        waitUntil(() -> "50".equals(cloud.deviceValue(ID, null, "dhw_target_temp")));
        assertEquals("50", text(boiler, R.id.tvTempDomesticTarget));
    }

    @Test
    public void resetIsSentOnlyForALockedError() throws Exception {
        final BoilerActivity boiler = open("13500000603", ID, BoilerActivity.class);
        // This gateway's boiler reports E12, which the test treats as the locked error that reset
        // acts on.
        assertEquals("E12", text(boiler, R.id.tvError));
        // a set answered slowly (the stand-in answers nothing while the test holds it) is still
        // awaited when the 5 s poll falls due; the polls go on all the same
        synchronized (cloud) {
            turnWheel(boiler, R.id.llTempDomestic, 15);
            Thread.sleep(6000);
        }
        snackbar(boiler, R.string.public_set_successfully);
        boiler.findViewById(R.id.ivRS).performClick();
        snackbar(boiler, R.string.boiler_sent_reset_signal);
        // The reset clears error_status to 0 in the cloud.
        waitUntil(() -> "0".equals(cloud.deviceValue(ID, null, "error_status")));

        // the next 5 s poll shows the boiler without error; reset then only says so
        waitUntil(() -> text(boiler, R.id.tvError).equals(boiler.getString(R.string.boiler_normal)));
        boiler.findViewById(R.id.ivRS).performClick();
        snackbar(boiler, R.string.boiler_normal);
    }

    @Test
    public void closingTheScreenEndsItsPollingThread() throws Exception {
        signIn("13500000605", false, ID);
        // Threads that exist before the screen is built are noted, so that the new thread named
        // Timer-, the default naming of java.util.Timer, can be picked out as the screen's poller.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Intent intent = new Intent(app(), BoilerActivity.class).putExtra("gatewayPosition", 0);
        ActivityController<BoilerActivity> c = Robolectric.buildActivity(BoilerActivity.class, intent).setup();
        Thread poll = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && !before.contains(t)) poll = t;
        }
        final Thread thread = poll;
        waitUntil(() -> !text(c.get(), R.id.tvPressure).isEmpty());
        // Taking the screen through pause, stop and destroy must end its timer, so the polling
        // thread dies within the wait.
        c.pause().stop().destroy();
        waitUntil(() -> !thread.isAlive());
    }
}

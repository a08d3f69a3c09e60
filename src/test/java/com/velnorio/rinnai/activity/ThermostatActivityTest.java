/*
 * Tests the thermostat screens against the test cloud. A test signs in on the gateway line and
 * opens a screen with gatewayPosition and thermostatPosition extras. It waits until no
 * MyProgressDialog is showing, acts on the screen, and compares the shown text with the values the
 * cloud holds for thermostat "1" of gateway GW. The static helpers handle the shared steps:
 * skipping the login's own start, opening, spotting loading, reading text and Snackbars, reaching
 * the toolbar spinner, and turning wheels. Each test pauses its controllers at the end. Tests that
 * change the default TimeZone restore it in finally.
 */
package com.velnorio.rinnai.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.widget.MyHistoryChart;
import com.velnorio.rinnai.widget.MyProgressDialog;
import com.velnorio.rinnai.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThermostatActivityTest extends CloudTest {
    static final String GW = "0000000255";

    /** Signs in on the gateway line and takes the login's start of the gateway list off the started-activities queue. */
    static void signInGateway(String phone, String... deviceIds) throws Exception {
        signIn(phone, false, deviceIds);
        // Only one intent is removed, so the login is expected to have started exactly one.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the model "1" thermostat of the first gateway as its list row does; waits for its data and program. */
    static ActivityController<Thermostat186Activity> open() throws Exception {
        // The positions index the signed-in user's gateways and then that gateway's thermostats,
        // so 0 and 0 is the first thermostat of the first gateway given to signIn.
        Intent intent = new Intent(app(), Thermostat186Activity.class).putExtra("gatewayPosition", 0).putExtra("thermostatPosition", 0);
        ActivityController<Thermostat186Activity> c = Robolectric.buildActivity(Thermostat186Activity.class, intent).setup();
        // The progress dialog stays up while the data and program load, so waiting for it to close
        // replaces a fixed delay.
        waitUntil(() -> !loading());
        return c;
    }

    static boolean loading() {
        // Any MyProgressDialog still showing among all dialogs shown so far counts as loading, not
        // only the latest dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MyProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> snackbars(View v) {
        List<String> texts = new ArrayList<>();
        // Walks the view tree depth first and collects the text of every view with the
        // snackbar_text id, so tests can check with contains.
        if (v.getId() == android.support.design.R.id.snackbar_text) texts.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(snackbars(((ViewGroup) v).getChildAt(i)));
        return texts;
    }

    /** The toolbar's spinner. Tests pick in it with setSelection(i, true), as the screens do: Robolectric's setSelection(i) also calls the listener itself, so one pick would fire twice. */
    static Spinner toolbarSpinner(android.app.Activity a) {
        // The spinner is expected to be the toolbar's first child.
        return (Spinner) ((Toolbar) a.findViewById(R.id.toolbar)).getChildAt(0);
    }

    private static String th(String key) {
        // Reads a key of thermostat "1" on gateway GW as the cloud stores it.
        return cloud.deviceValue(GW, "1", key);
    }

    /** Picks whole degrees and tenths on the temperature wheels and confirms. */
    private static void setTemperature(android.app.Activity a, int whole, int tenths) {
        a.findViewById(R.id.llTempSetting).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The wheels and the confirm button are found through the root view of the last shown
        // dialog's first wheel.
        View wheels = shown.get(shown.size() - 1).findViewById(R.id.passw_1).getRootView();
        ((WheelView) wheels.findViewById(R.id.passw_1)).setCurrentItem(whole - 5);
        ((WheelView) wheels.findViewById(R.id.passw_2)).setCurrentItem(tenths / 2);
        wheels.findViewById(R.id.ivConfirm).performClick();
    }

    private static void drag(View wheel, int rows) {
        // Idling 50 ms first gives the wheel a height, which the drag distance depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lays the shown wheel out
        // Starts at the wheel's middle and moves by one fifth of its height per row; a negative
        // rows value drags upward. For a 500 px wheel and rows = -1, the drag goes from y 250 to y
        // 150.
        float y = wheel.getHeight() / 2f, to = y + rows * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void showsTemperaturesModeHeatingWeatherAndTheBoilersNotice() throws Exception {
        // The thermostat is opened on the second of three gateways, and later on the third, with
        // the plain ThermostatActivity rather than the model "1" screen.
        signInGateway("13400000201", GW, "0000004660", "0000000302");
        // the second gateway's only thermostat, as the gateway screen opens it
        Intent intent = new Intent(app(), ThermostatActivity.class).putExtra("gatewayPosition", 1).putExtra("thermostatPosition", 0);
        final ActivityController<ThermostatActivity> c = Robolectric.buildActivity(ThermostatActivity.class, intent).setup();
        final View screen = c.get().getWindow().getDecorView();
        // the weather is read apart from the thermostat; the layout's location text is a placeholder
        waitUntil(() -> !loading() && text(screen, R.id.tvLocation).equals("Bucharest"));
        assertEquals("21.0", text(screen, R.id.tvTempNow));
        assertEquals("22.0", text(screen, R.id.tvTempSet));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llManual).getVisibility());
        assertEquals(c.get().getString(R.string.room_heating_status_heating), text(screen, R.id.tvHeating));
        assertEquals(c.get().getString(R.string.room_boiler_is_in_summer_mode), text(screen, R.id.tvNotice));
        assertEquals("-1", text(screen, R.id.tvTempOut));
        // a set answered slowly (the stand-in answers nothing while the test holds it) is still
        // awaited when the 5 s poll falls due; the polls go on and show the heating stopped
        synchronized (cloud) {
            setTemperature(c.get(), 20, 0);
            Thread.sleep(6000);
        }
        // Once the monitor is released, the heating text changing to the stop string proves the
        // polls kept running after the slow set.
        waitUntil(() -> text(screen, R.id.tvHeating).equals(c.get().getString(R.string.room_heating_status_stop)));
        // This screen is paused before the next one is built, so the two are not resumed at once.
        c.pause();

        // Lounge, the only thermostat of a gateway without a boiler, as the gateway list opens it
        intent.putExtra("gatewayPosition", 2);
        final ActivityController<ThermostatActivity> lounge = Robolectric.buildActivity(ThermostatActivity.class, intent).setup();
        waitUntil(() -> !loading());
        assertEquals("20.5", text(lounge.get().getWindow().getDecorView(), R.id.tvTempNow));
        lounge.pause();
    }

    @Test
    public void switchesModeAndSetsTheTemperature() throws Exception {
        signInGateway("13400000202", GW);
        ActivityController<Thermostat186Activity> c = open();
        final Thermostat186Activity a = c.get();
        final View screen = a.getWindow().getDecorView();
        a.findViewById(R.id.rlStandbyButton).performClick();
        // Standby leads the cloud to store mode "0" and shows llOff; manual then stores "2" and
        // shows llManual. Each step waits for its own Snackbar text.
        waitUntil(() -> snackbars(screen).contains(a.getString(R.string.room_changed_off)));
        assertEquals("0", th("mode"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llOff).getVisibility());
        a.findViewById(R.id.rlManualButton).performClick();
        waitUntil(() -> snackbars(screen).contains(a.getString(R.string.room_changed_manul)));
        assertEquals("2", th("mode"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llManual).getVisibility());

        // 23.4 turns the wheels to indices 18 and 2; the cloud then holds comfort_temp "23.4", and
        // the screen shows the same value.
        setTemperature(a, 23, 4);
        waitUntil(() -> "23.4".equals(th("comfort_temp")));
        assertEquals("23.4", text(screen, R.id.tvTempSet));
        c.pause();
    }

    @Test
    public void tenthsAbove35AreDropped() throws Exception {
        signInGateway("13400000203", GW);
        ActivityController<Thermostat186Activity> c = open();
        c.get().findViewById(R.id.rlManualButton).performClick();
        // 35.4 turns the wheels to indices 30 and 2, yet both the stored and the shown value are
        // 35.0.
        setTemperature(c.get(), 35, 4);
        waitUntil(() -> "35.0".equals(th("comfort_temp")));
        assertEquals("35.0", text(c.get().getWindow().getDecorView(), R.id.tvTempSet));
        c.pause();
    }

    @Test
    public void aGatewayZoneUnlikeThePhonesIsSetFromThePrompt() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        // The zone is set before sign-in so the screen finds the phone and gateway zones differ.
        // Tokyo is UTC+9, which is 9 × 3600 = 32400 s, the value stored after the prompt is
        // confirmed.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            signInGateway("13400000204", GW);
            ActivityController<Thermostat186Activity> c = open();
            final Thermostat186Activity a = c.get();
            waitUntil(() -> a.getFragmentManager().findFragmentByTag("timeZoneFragment") != null);
            DialogFragment prompt = (DialogFragment) a.getFragmentManager().findFragmentByTag("timeZoneFragment");
            ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> snackbars(a.getWindow().getDecorView()).contains(a.getString(R.string.public_set_successfully)));
            assertEquals("32400", cloud.deviceValue(GW, null, "time_zone"));
            c.pause();
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void aChosenWeatherLocationShowsItsWeather() throws Exception {
        signInGateway("13400000205", GW);
        ActivityController<Thermostat186Activity> c = open();
        final Thermostat186Activity a = c.get();
        a.findViewById(R.id.llWeather).performClick();
        waitUntil(() -> a.getFragmentManager().findFragmentByTag("chooseLocationFragment") != null);
        Dialog d = ((DialogFragment) a.getFragmentManager().findFragmentByTag("chooseLocationFragment")).getDialog();
        // drag confirms nothing itself, so each wheel is followed by its own ivConfirm click,
        // first for the province and then for the city.
        drag(d.findViewById(R.id.wvProvince), -1); // from the first province, Beijing, to Shanghai
        d.findViewById(R.id.ivConfirm).performClick();
        drag(d.findViewById(R.id.wvCity), 1); // Shanghai's only city
        d.findViewById(R.id.ivConfirm).performClick();
        waitUntil(() -> "上海市".equals(text(a.getWindow().getDecorView(), R.id.tvLocation)));
        // After the choice, the cloud holds the owm_id the test expects for that city, and the
        // screen shows that city's outdoor temperature.
        assertEquals("1796231", cloud.deviceValue(GW, null, "owm_id"));
        assertEquals("13", text(a.getWindow().getDecorView(), R.id.tvTempOut));
        c.pause();
    }

    @Test
    public void heatingHistoryChartsWhatTheThermostatReportedToday() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        // a phone in the gateway's zone, as the zone prompt leaves it
        TimeZone.setDefault(new SimpleTimeZone(Integer.parseInt(cloud.deviceValue(GW, null, "time_zone")) * 1000, "GW"));
        try {
            signInGateway("13400000206", GW);
            ActivityController<Thermostat186Activity> c = open();
            Thermostat186Activity a = c.get();
            a.findViewById(R.id.rlManualButton).performClick();
            // In manual mode, setting 30 and then 10 gives one heating-on and one heating-off
            // change. Waiting on target_temp each time keeps the two changes in order in the
            // cloud's record.
            setTemperature(a, 30, 0);
            waitUntil(() -> "30.0".equals(th("target_temp")));
            setTemperature(a, 10, 0);
            waitUntil(() -> "10.0".equals(th("target_temp")));

            shadowOf(a).clickMenuItem(R.id.action_heating_history);
            // The history screen is built from the intent the menu click started.
            HeatingHistoryActivity h = Robolectric.buildActivity(HeatingHistoryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            c.pause();
            final MyHistoryChart chart = (MyHistoryChart) h.findViewById(R.id.lcHeatingHistory);
            waitUntil(() -> chart.getData() != null);
            List<Entry> indoor = chart.getData().getDataSets().get(0).getEntries();
            List<Entry> target = chart.getData().getDataSets().get(1).getEntries();
            // The last indoor point must match current_temp and the last target point must be 10,
            // both within 0.01.
            assertEquals(Float.parseFloat(th("current_temp")), indoor.get(indoor.size() - 1).getVal(), 0.01);
            assertEquals(10f, target.get(target.size() - 1).getVal(), 0.01);
            // heating came on for 30 degrees and went off for 10
            List<Object> changes = ReflectionHelpers.getField(chart, "changePoints");
            assertTrue((Boolean) ReflectionHelpers.getField(changes.get(changes.size() - 2), "heating"));
            assertFalse((Boolean) ReflectionHelpers.getField(changes.get(changes.size() - 1), "heating"));

            // yesterday: nothing was recorded then
            final LineData today = chart.getData();
            toolbarSpinner(h).setSelection(1, true);
            waitUntil(() -> chart.getData() != today);
            // An empty x-value list means the chart has nothing to plot.
            assertEquals(0, chart.getData().getXVals().size());

            // the session ended on another phone: the next day's request fails and says so
            cloud.loginElsewhere(app().getSharedPreferences("user", 0).getString("id", ""));
            final int toasts = ShadowToast.shownToastCount();
            toolbarSpinner(h).setSelection(2, true);
            // Waiting for the progress dialog to close as well means the failed request has fully
            // ended before the test's finally block runs.
            waitUntil(() -> ShadowToast.shownToastCount() > toasts && !loading());
        } finally {
            // The real default zone comes back even when an assertion fails.
            TimeZone.setDefault(phone);
        }
    }
}

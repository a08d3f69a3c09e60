/*
 * Robolectric tests of the boiler screen and the screens it opens, driven against the CloudTest
 * cloud. openBoiler marks the guides seen, signs in and goes through the device list, so the
 * boiler screen is built from the intent the list itself started. The set and refused helpers tap
 * a control and compare the key stored in the cloud before and after. setTemperature drives the
 * dial on the temperature screen with synthetic touches, and page and checked read the schedule
 * fragments. Values arrive asynchronously, so tests poll with waitUntil. They also mix looper
 * idling with real Thread.sleep, because the screens drop a second tap that comes within 500 ms.
 */
package com.velnorio.rinnai.activity.linnai;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.HomeWaterFragment;
import com.velnorio.rinnai.fragment.HotWaterFragment;
import com.velnorio.rinnai.fragment.SelfType1Fragment;
import com.velnorio.rinnai.fragment.SelfType2Fragment;
import com.velnorio.rinnai.fragment.StandardTypeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LN line: the boiler screen, its settings, temperatures, schedules and weather (devices 00001010xx of devices.txt). */
public class LNBoilerTest extends CloudTest {

    /** Signs in with the devices (guides already seen), opens the device list and taps a row: the boiler screen opens. */
    private static ActivityController<LNThermostatActivity> openBoiler(String phone, String... deviceIds) throws Exception {
        // commit() writes synchronously, so the flags are stored before signIn and before any
        // screen reads them.
        app().getSharedPreferences("newbie_guide", Context.MODE_PRIVATE).edit()
                .putBoolean("shown_0", true).putBoolean("shown_1", true).putBoolean("shown_2", true).commit();
        signIn(phone, true, deviceIds);
        return openRow(0);
    }

    private static ActivityController<LNThermostatActivity> openRow(int position) throws Exception {
        // A fresh list screen on each call; the wait needs more than position rows, so position
        // counts from 0.
        LNDevsListActivity list = Robolectric.buildActivity(LNDevsListActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.mlistview);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
        // Emptied first so that the next started activity read below is the one this row click
        // launched, not one started while the list was set up.
        drain(list);
        rows.performItemClick(null, position, 0);
        // The boiler screen is built from the exact intent the list started, so it gets whatever
        // extras the list put there.
        return Robolectric.buildActivity(LNThermostatActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** A click, then the main looper runs what it posted (ButterKnife enables clicks again that way). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the activities started so far. */
    private static void drain(Activity a) {
        // The loop has no body because each getNextStartedActivity call removes one entry; the
        // loop ends once the queue is empty.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The boiler's data have arrived: the hot-water target no longer shows the layout's placeholder. */
    private static boolean loaded(Activity a) {
        return !text(a, R.id.TvWater).equals(a.getString(R.string.ln_no_value));
    }

    private static boolean colored(Activity a, int id, int colorId) {
        // Compares against the colour resolved from the app's resources, so a colour resource id
        // can be passed straight in.
        return ((TextView) a.findViewById(id)).getCurrentTextColor() == app().getResources().getColor(colorId);
    }

    /** Taps a control, waits until the cloud holds the value and the screen, after its re-read, shows it. */
    private static void set(Activity a, int id, String deviceId, String key, String value, Callable<Boolean> shown) throws Exception {
        click(a, id);
        // The cloud value is polled before anything on screen. idleFor then moves the looper clock
        // one second so delayed work the screen posted runs before shown is polled.
        waitUntil(() -> value.equals(cloud.deviceValue(deviceId, null, key)));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitUntil(shown);
        Thread.sleep(500); // the screen drops a second tap on the same control within 500 ms
    }

    /** A tap the screen refuses: nothing reaches the cloud. */
    private static void refused(Activity a, int id, String deviceId, String key) throws Exception {
        // Read before the tap so that an unchanged value afterwards, after a real half-second for
        // any send to land, proves the tap was refused.
        String before = cloud.deviceValue(deviceId, null, key);
        click(a, id);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, cloud.deviceValue(deviceId, null, key));
    }

    /** A finger put down at (x, y) of the view and lifted at (x, toY). */
    private static void touch(View v, float x, float y, float toY) {
        // All events share down time t, with event times t, t+50 and t+100. A MOVE is only sent
        // when toY differs, so a plain tap is DOWN then UP at one point.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (toY != y) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a temperature on the boiler screen, lifts a finger on the dial that opens at the angle (degrees, 270 = top) and applies. */
    private static void setTemperature(Activity boiler, int id, double angle) throws Exception {
        drain(boiler);
        click(boiler, id);
        Intent it = shadowOf(boiler).getNextStartedActivity();
        LNTemperActivity temper = Robolectric.buildActivity(LNTemperActivity.class, it).setup().get();
        // An Index extra of 1 means the hot-water page; any other value, or none, gives the
        // home-heating page.
        Fragment page = it.getIntExtra("Index", 0) == 1 ? page(temper, HotWaterFragment.class) : page(temper, HomeWaterFragment.class);
        View dial = page.getView().findViewById(R.id.TemperView);
        // The point lies 40 px from the dial's centre. Screen y grows downward, so 270° gives sin
        // = -1, 40 px above centre, the top. At 135°, cos ≈ -0.71 and sin ≈ 0.71, about 28 px left
        // and 28 px below: the lower-left gap.
        double r = Math.toRadians(angle);
        float y = dial.getHeight() / 2f + (float) (40 * Math.sin(r));
        touch(dial, dial.getWidth() / 2f + (float) (40 * Math.cos(r)), y, y);
        click(temper, R.id.Apply);
        // Apply closes the temperature screen once it is done; the sleep keeps the next tap out of
        // the 500 ms window.
        waitUntil(temper::isFinishing);
        Thread.sleep(500);
    }

    /** Drags a wheel up by the given number of rows. */
    private static void drag(View wheel, int rows) {
        // One row is taken as a fifth of the wheel's height, at least 1 px so a zero-sized wheel
        // still gets a move. Example: height 200 gives 40 px, and rows 2 drags from y 90 up to y
        // 10.
        float h = Math.max(wheel.getHeight() / 5f, 1);
        touch(wheel, 10, 10 + rows * h, 10);
    }

    private static <T extends Fragment> T page(FragmentActivity a, Class<T> c) {
        // Returns the first fragment of that class, or null when none is attached yet; checked
        // treats null as unchecked.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        return null;
    }

    private static boolean checked(Fragment f, int id) {
        // False instead of throwing while the page or its view does not exist yet, so it can be
        // polled with waitUntil.
        return f != null && f.getView() != null && ((Checkable) f.getView().findViewById(id)).isChecked();
    }

    private static String snackbar(Activity a) {
        View t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Returns an empty string, not null, so callers can call equals on it at once.
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    @Test
    public void boilerScreenShowsTheDeviceAndAFault() throws Exception {
        LNThermostatActivity boiler = openBoiler("13200000001", "0000101001", "0000101002").get();
        waitUntil(() -> loaded(boiler) && text(boiler, R.id.TvTemperature).equals("9°C/13°C"));
        assertEquals("Shanghai", text(boiler, R.id.TvAdress));
        assertEquals("48", text(boiler, R.id.TvWater));
        assertEquals("采暖开", text(boiler, R.id.tvSeason));
        assertEquals("18", text(boiler, R.id.hotwaterTv));
        assertEquals("当前室温为21°C", text(boiler, R.id.HomeTempTV));
        assertEquals(View.VISIBLE, boiler.findViewById(R.id.HomeTempTV).getVisibility());
        assertEquals(View.VISIBLE, boiler.findViewById(R.id.heatingLayout).getVisibility());
        assertTrue(colored(boiler, R.id.tvEcnomic, R.color.Rinnai_blight));
        assertTrue(colored(boiler, R.id.tvOutMode, R.color.Rinnai_gray));

        LNThermostatActivity faulty = openRow(1).get();
        // The fault dialog is added under the fault code as its tag, so the test polls until that
        // tag exists.
        waitUntil(() -> faulty.getFragmentManager().findFragmentByTag("E6") != null);
        Dialog dialog = ((DialogFragment) faulty.getFragmentManager().findFragmentByTag("E6")).getDialog();
        assertEquals("故障代码：E6", ((TextView) dialog.findViewById(R.id.errorView)).getText().toString());
        assertTrue(colored(faulty, R.id.tvSeason, R.color.Rinnai_disable));
        // With the fault showing and the season shown disabled, the power and season taps must
        // leave the cloud unchanged.
        refused(faulty, R.id.btnOnOFF, "0000101002", "on_off");
        refused(faulty, R.id.LLwinterorSummer, "0000101002", "season");
    }

    @Test
    public void controlsChangeTheBoilerWithinTheirGuards() throws Exception {
        String dev = "0000101003";
        LNThermostatActivity b = openBoiler("13200000002", dev).get();
        waitUntil(() -> loaded(b));
        set(b, R.id.IMGfastHeating, dev, "fast_heating", "1", () -> colored(b, R.id.tvFashHeating, R.color.Rinnai_blight));
        set(b, R.id.ImgFastTemp, dev, "temp_control_mode", "1", () -> text(b, R.id.HomeTempTV).equals("当前室温为19°C")
                && b.findViewById(R.id.HomeTempTV).getVisibility() == View.VISIBLE);
        set(b, R.id.LLYuyue, dev, "work_mode", "3", () -> colored(b, R.id.tvYuYue, R.color.Rinnai_brown));
        set(b, R.id.LLYuyue, dev, "work_mode", "0", () -> colored(b, R.id.tvYuYue, R.color.Rinnai_disable));
        set(b, R.id.ImgExit, dev, "work_mode", "1", () -> text(b, R.id.hotwaterTv).equals("Lo"));
        set(b, R.id.ImgExit, dev, "work_mode", "0", () -> colored(b, R.id.tvOutMode, R.color.Rinnai_gray));
        set(b, R.id.ImgHomeControl, dev, "work_mode", "2", () -> colored(b, R.id.tvEcnomic, R.color.Rinnai_blight));
        // The steps depend on their order. While heating is on, quick hot water is refused; once
        // season is switched off it is accepted, and fast heating and economic mode are refused
        // instead.
        refused(b, R.id.ImgFasthotwater, dev, "pre_dhw");

        set(b, R.id.LLwinterorSummer, dev, "season", "0", () -> text(b, R.id.tvSeason).equals("采暖关"));
        refused(b, R.id.IMGfastHeating, dev, "fast_heating");
        refused(b, R.id.ImgHomeControl, dev, "work_mode");
        set(b, R.id.ImgFasthotwater, dev, "pre_dhw", "1", () -> colored(b, R.id.tvFastWater, R.color.Rinnai_blight));

        set(b, R.id.btnOnOFF, dev, "on_off", "0", () -> colored(b, R.id.tvFastWater, R.color.Rinnai_disable));
        // After power-off, the season control is refused as well.
        refused(b, R.id.LLwinterorSummer, dev, "season");
    }

    @Test
    public void temperaturesAreSetFromTheDial() throws Exception {
        String dev = "0000101004";
        LNThermostatActivity b = openBoiler("13200000003", dev).get();
        waitUntil(() -> loaded(b));
        // hot water 35..65: the top of the dial is half way
        setTemperature(b, R.id.TvWater, 270);
        // Half of 35..65 is 50.
        assertEquals("50", cloud.deviceValue(dev, null, "dhw_target_temp"));
        // mistake: a finger lifted in the gap below the dial snaps to the nearer end (lower left: minimum)
        setTemperature(b, R.id.TvWater, 135);
        assertEquals("35", cloud.deviceValue(dev, null, "dhw_target_temp"));
        // heating 30..80 without a smart mode: manual target; economic mode: economic target
        setTemperature(b, R.id.hotwaterTv, 270);
        // Half of 30..80 is 55.
        assertEquals("55", cloud.deviceValue(dev, null, "heating_manual_target_temp"));
        set(b, R.id.ImgHomeControl, dev, "work_mode", "2", () -> text(b, R.id.hotwaterTv).equals("45"));
        setTemperature(b, R.id.hotwaterTv, 250);
        assertEquals("50", cloud.deviceValue(dev, null, "heating_econ_target_temp"));
        // room control: 5..25 in economic mode, 5..35 otherwise, stored in tenths
        set(b, R.id.ImgFastTemp, dev, "temp_control_mode", "1", () -> text(b, R.id.hotwaterTv).equals("17"));
        setTemperature(b, R.id.hotwaterTv, 270);
        // Half of 5..25 is 15, stored in tenths as 150.
        assertEquals("150", cloud.deviceValue(dev, null, "room_econ_target_temp"));
        set(b, R.id.ImgHomeControl, dev, "work_mode", "0", () -> text(b, R.id.hotwaterTv).equals("22"));
        setTemperature(b, R.id.hotwaterTv, 270);
        // Half of 5..35 is 20, stored as 200.
        assertEquals("200", cloud.deviceValue(dev, null, "room_manual_target_temp"));
        // out mode: the heating target reads Lo and does not open
        set(b, R.id.ImgExit, dev, "work_mode", "1", () -> text(b, R.id.hotwaterTv).equals("Lo"));
        drain(b);
        click(b, R.id.hotwaterTv);
        // No started activity means the Lo target did not open the temperature screen.
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    @Test
    public void schedulesAreChosenAndTheCustomOnesEdited() throws Exception {
        String dev = "0000101005";
        LNThermostatActivity b = openBoiler("13200000004", dev).get();
        waitUntil(() -> loaded(b));
        drain(b);
        // The schedule screen's intent stays queued while the token is swapped, so the screen is
        // built only after that.
        click(b, R.id.LLyuyueSet);
        // the schedules do not load (the session ran out): a custom page applied then sends nothing
        SharedPreferences user = app().getSharedPreferences("user", Context.MODE_PRIVATE);
        String token = user.getString("token", "");
        // The stored token is replaced before the schedule screen is built, so its first load
        // fails. The token is restored after Apply, and pause/resume makes the screen load again.
        user.edit().putString("token", "stale").commit();
        ActivityController<LNProActivity> proScreen = Robolectric.buildActivity(LNProActivity.class, shadowOf(b).getNextStartedActivity()).setup();
        LNProActivity pro = proScreen.get();
        ((ViewPager) pro.findViewById(R.id.viewPager)).setCurrentItem(3);
        click(pro, R.id.Apply);
        user.edit().putString("token", token).commit();
        proScreen.pause().resume();
        // schedule 0 (standard): hours 1-6 and 12-17
        waitUntil(() -> checked(page(pro, StandardTypeFragment.class), R.id.AM1));
        assertTrue(checked(page(pro, StandardTypeFragment.class), R.id.PM5));

        click(pro, R.id.NextIcon);
        click(pro, R.id.Apply);
        waitUntil(() -> snackbar(pro).equals("切换到上班型"));
        // One NextIcon from page 0 selects index 1.
        assertEquals("1", cloud.deviceValue(dev, null, "schedule_index"));

        // custom 1 (hours 2-5, 15-16) gets hours 0 and 23
        click(pro, R.id.NextIcon);
        click(pro, R.id.NextIcon);
        SelfType1Fragment self1 = page(pro, SelfType1Fragment.class);
        assertTrue(checked(self1, R.id.AM2));
        // a finger put on hour 1 that turns into a page swipe (the press is cancelled) changes nothing
        View am1 = self1.getView().findViewById(R.id.AM1);
        long t = SystemClock.uptimeMillis();
        // The DOWN is held 200 ms of looper time before the CANCEL, so a long-press or pressed
        // state had time to start; AM1 must still be unchecked.
        am1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        am1.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertFalse(checked(self1, R.id.AM1));
        touch(self1.getView().findViewById(R.id.AM0), 1, 1, 1);
        touch(self1.getView().findViewById(R.id.PM11), 1, 1, 1);
        click(pro, R.id.Apply);
        // index and data are written at once and read back once both have answered
        waitUntil(() -> snackbar(pro).equals("切换到自定义1"));
        assertEquals("12321153", cloud.deviceValue(dev, null, "schedule_3"));

        // custom 2 (hours 6-15) gets hour 0
        click(pro, R.id.NextIcon);
        SelfType2Fragment self2 = page(pro, SelfType2Fragment.class);
        touch(self2.getView().findViewById(R.id.AM0), 1, 1, 1);
        click(pro, R.id.Apply);
        waitUntil(() -> snackbar(pro).equals("切换到自定义2"));
        assertEquals("8650496", cloud.deviceValue(dev, null, "schedule_4"));
        // Both keys are read after custom 2 is applied, so the cloud holds both schedules at once.
        assertEquals("8257984", cloud.deviceValue(dev, null, "schedule_0"));

        // back to custom 1 and the screen closed as soon as the cloud has it: the closed screen hears nothing more
        click(pro, R.id.PreIcon);
        // performClick without idling, so the cloud's answer is not yet delivered on the main
        // looper; the busy-wait uses real time until the cloud holds index 3.
        pro.findViewById(R.id.Apply).performClick();
        while (!"3".equals(cloud.deviceValue(dev, null, "schedule_index"))) {
            Thread.sleep(20);
        }
        pro.finish();
        // The screen is destroyed before the looper runs the pending answer. The loop then idles
        // up to ten times over about a second and checks that no snackbar appears on the closed
        // screen.
        proScreen.pause().stop().destroy();
        for (int i = 0; i < 10 && !snackbar(pro).equals("切换到自定义1"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("切换到自定义1", snackbar(pro));
    }

    @Test
    public void weatherScreenShowsTheCityAndChangesIt() throws Exception {
        String dev = "0000101006";
        ActivityController<LNThermostatActivity> home = openBoiler("13200000005", dev);
        LNThermostatActivity b = home.get();
        waitUntil(() -> text(b, R.id.TvTemperature).equals("9°C/13°C"));
        drain(b);
        click(b, R.id.LLReport);
        Intent it = shadowOf(b).getNextStartedActivity();
        // The boiler screen is paused and stopped, not destroyed, while the weather screen shows,
        // so it can be restarted at the end.
        home.pause().stop();
        ActivityController<LNWeatherActivity> screen = Robolectric.buildActivity(LNWeatherActivity.class, it).setup();
        LNWeatherActivity w = screen.get();
        waitUntil(() -> text(w, R.id.todayTemp).equals("11"));
        assertEquals("Shanghai", text(w, R.id.City));
        assertEquals("88%", text(w, R.id.humidityTv));
        assertEquals("5级", text(w, R.id.windTv));
        assertEquals("9°C/13°C", text(w, R.id.tvTemp0));
        assertEquals("雨", text(w, R.id.weatherTv0));
        assertEquals("8°C/12°C", text(w, R.id.tvTemp1));
        assertEquals("阵雨", text(w, R.id.tweaterTv1));

        // 广东省 (third province), its only city 广州市
        click(w, R.id.City);
        Dialog choose = ((DialogFragment) w.getFragmentManager().findFragmentByTag("chooseLocationFragment")).getDialog();
        // The province wheel is moved two rows and confirmed; then the city wheel is moved one row
        // and confirmed. Each confirm click advances the chooser.
        drag(choose.findViewById(R.id.wvProvince), 2);
        choose.findViewById(R.id.ivConfirm).performClick();
        drag(choose.findViewById(R.id.wvCity), 1);
        choose.findViewById(R.id.ivConfirm).performClick();
        waitUntil(() -> text(w, R.id.todayTemp).equals("25"));
        assertEquals("广州市", text(w, R.id.City));
        assertEquals("21°C/27°C", text(w, R.id.tvTemp0));
        // Choosing a city writes both its weather id and its name to the device in the cloud.
        assertEquals("1809858", cloud.deviceValue(dev, null, "owm_id"));
        assertEquals("广州市", cloud.deviceValue(dev, null, "city_name"));

        // back on the boiler screen: the new name, and the new city's weather from the next poll
        screen.pause().stop().destroy();
        // The new city name shows as soon as the screen resumes. The temperatures change only
        // after a later poll, hence the wait.
        home.restart().start().resume();
        assertEquals("广州市", text(b, R.id.TvAdress));
        waitUntil(() -> text(b, R.id.TvTemperature).equals("21°C/27°C"));
    }
}

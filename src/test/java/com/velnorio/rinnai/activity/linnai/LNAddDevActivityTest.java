/*
 * Robolectric tests of the add-device screen, run with location access granted and a faked
 * connected Wi-Fi network. Each test steps through the screen with three NextBtn taps: name and
 * id, then Wi-Fi password, then start. It then checks the result text, the snackbars and, after a
 * success, the device list. The JVM-wide system property smartlink.mac sets which module answers
 * the linking. tearDown clears that property and destroys any list screen a test opened, so
 * neither carries into the next test.
 */
package com.velnorio.rinnai.activity.linnai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LNAddDevActivityTest extends CloudTest {
    /**
     * Set only by the test that opens the device list, so tearDown can destroy that screen; it
     * stays null in the other tests.
     */
    private ActivityController<LNDevsListActivity> listController;

    @After
    public void tearDown() {
        // System properties are global to the JVM, so a module address left here would answer the
        // linking in whichever test runs next.
        System.clearProperty("smartlink.mac");
        if (listController != null) {
            listController.pause().stop().destroy();
        }
    }

    /** The phone is on the Wi-Fi "HomeNet" and location access is granted, as the screen asks. */
    static <T extends Activity> T openOnWifi(Class<T> screen) {
        // Permissions are granted before the activity is built because setup() runs its start-up,
        // where it would otherwise ask for them (screenClosedBeforeThePermissionAnswer shows that
        // request when nothing is granted).
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // An active, connected Wi-Fi network together with the SSID above is what lets the screen
        // fill its SSID field with "HomeNet", which linkDevice asserts.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Sent after setup() so that a receiver the screen registers while starting hears it; the
        // idle call then delivers it on the main looper.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(app().getMainLooper()).idle();
        return activity;
    }

    /** A tap on a view, after a pause so the screen does not take it for a double tap (ButtonUtils, wall clock). */
    static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(510);
        activity.findViewById(id).performClick();
        shadowOf(app().getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String snackbar(Activity activity) {
        shadowOf(app().getMainLooper()).idle();
        // Looked up through the decor view; when no snackbar is showing the lookup finds nothing
        // and null is returned instead of throwing.
        TextView t = (TextView) activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Steps through name and id, Wi-Fi, start; the SmartLink stand-in answers with the given module. */
    private static void linkDevice(LNAddDevActivity add, String name, String id, String moduleMac) throws Exception {
        assertEquals("HomeNet", text(add, R.id.ssid_ed));
        type(add, R.id.DevName, name);
        type(add, R.id.EdDevId, id);
        tap(add, R.id.NextBtn);
        type(add, R.id.Wifi_pwd_ed, "wifipass9");
        tap(add, R.id.NextBtn);
        // Set just before the third NextBtn tap, the one that starts linking, so the answer
        // carries this module address.
        System.setProperty("smartlink.mac", moduleMac);
        tap(add, R.id.NextBtn);
        // "配置中" must show right after the start tap; idleFor then moves the looper clock two
        // seconds so delayed work the screen posted can run.
        assertEquals("配置中", text(add, R.id.Config_result));
        shadowOf(app().getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void linkedModuleIsBoundAndShowsInTheList() throws Exception {
        signIn("13300009005", true);
        final LNAddDevActivity add = openOnWifi(LNAddDevActivity.class);
        linkDevice(add, "Boiler room", "0000109006", "ACCF0001A9CE");
        // waitUntil polls until the result turns to "配置成功", because the bind reply arrives
        // asynchronously.
        waitUntil(() -> "配置成功".equals(text(add, R.id.Config_result)));
        tap(add, R.id.NextBtn);
        // After a success, the next NextBtn tap closes the screen.
        assertTrue(add.isFinishing());

        // Kept in the field rather than a local so tearDown destroys it even when an assertion
        // below fails.
        listController = LNDevsListActivityTest.openList();
        assertEquals("Boiler room", LNDevsListActivityTest.name(
                LNDevsListActivityTest.row(LNDevsListActivityTest.list(listController.get()), 0)));
    }

    @Test
    public void screenClosedBeforeThePermissionAnswer() {
        // location access is asked for, and the screen is closed (e.g. turned) before the answer
        ActivityController<LNAddDevActivity> add = Robolectric.buildActivity(LNAddDevActivity.class).setup();
        // No permission is granted in this test, so setup ends with a request recorded; destroying
        // the screen before any answer checks that closing it at that point does not crash.
        assertNotNull(shadowOf(add.get()).getLastRequestedPermission());
        add.pause().stop().destroy();
    }

    @Test
    public void wrongInputStaysOnTheFirstStepAndAnotherModuleIsNotBound() throws Exception {
        signIn("13300009006", true);
        final LNAddDevActivity add = openOnWifi(LNAddDevActivity.class);
        // Empty name, then empty id, then the nine-digit id "000010900" each stay on step one with
        // their own snackbar; the last fails the ten-character rule.
        tap(add, R.id.NextBtn);
        assertEquals("绑定设备名字不能为空", snackbar(add));
        type(add, R.id.DevName, "Boiler room");
        tap(add, R.id.NextBtn);
        assertEquals("绑定设备ID不能为空", snackbar(add));
        type(add, R.id.EdDevId, "000010900");
        tap(add, R.id.NextBtn);
        assertEquals("请输入长度为10的设备ID", snackbar(add));
        // The first-step layout still being visible shows that the wrong input did not advance the
        // screen.
        assertEquals(View.VISIBLE, add.findViewById(R.id.View_add_dev).getVisibility());

        // the module that answers is another one than the id typed
        linkDevice(add, "Boiler room", "0000109006", "ACCF0001A9CF");
        // The answering module differs only in its last character from the one that bound
        // 0000109006 in the other test; the screen reports failure and disables NextBtn so the
        // step cannot go on.
        assertEquals("配置失败", text(add, R.id.Config_result));
        assertEquals("没有发现该设备", snackbar(add));
        assertFalse(add.findViewById(R.id.NextBtn).isEnabled());
    }
}

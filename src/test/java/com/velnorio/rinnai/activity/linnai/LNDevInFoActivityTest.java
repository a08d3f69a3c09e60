/*
 * Checks that each menu entry of the device info screen starts the expected screen with the
 * expected type extra, that the Wi-Fi setup screen can be destroyed while its location permission
 * request is unanswered, and that Wi-Fi settings sent through SmartLink end in success when the
 * smartlink.mac property is set and in a timeout when it is not.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Intent;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.openOnWifi;
import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.tap;
import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.text;
import static com.velnorio.rinnai.activity.linnai.LNAddDevActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public class LNDevInFoActivityTest extends CloudTest {

    @After
    public void tearDown() {
        // Cleared after every test, so a failing assertion in the Wi-Fi test cannot leave the MAC
        // set for later tests.
        System.clearProperty("smartlink.mac");
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        LNDevInFoActivity info = Robolectric.buildActivity(LNDevInFoActivity.class).setup().get();
        int[] entries = {R.id.KeepTip, R.id.ErrorList, R.id.ChangeRem, R.id.DevShare, R.id.Config_wifi};
        Class<?>[] screens = {LNMainTainActivity.class, LNMainTainActivity.class, LNMainTainActivity.class,
                LNDeviceShareActivity.class, LNConfigureWiFiActivity.class};
        // -1 is also the default that getIntExtra returns when the extra is missing, so the share
        // and Wi-Fi entries are expected to start their screens without a type.
        int[] types = {0, 2, 1, -1, -1};
        for (int i = 0; i < entries.length; i++) {
            info.findViewById(entries[i]).performClick();
            shadowOf(getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // start caused by its own click.
            Intent started = shadowOf(info).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type", -1));
        }
    }

    @Test
    public void wifiScreenClosedBeforeThePermissionAnswer() {
        // location access is asked for, and the screen is closed (e.g. turned) before the answer
        ActivityController<LNConfigureWiFiActivity> wifi = Robolectric.buildActivity(LNConfigureWiFiActivity.class).setup();
        assertNotNull(shadowOf(wifi.get()).getLastRequestedPermission());
        // The test passes if pausing, stopping and destroying the screen throws nothing while the
        // request is still open.
        wifi.pause().stop().destroy();
    }

    @Test
    public void wifiSettingsAreResentThroughSmartLink() throws Exception {
        LNConfigureWiFiActivity wifi = openOnWifi(LNConfigureWiFiActivity.class);
        assertEquals("HomeNet", text(wifi, R.id.ssid_ed));
        type(wifi, R.id.Wifi_pwd_ed, "wifipass9");
        System.setProperty("smartlink.mac", "ACCF0001A9CE");
        tap(wifi, R.id.NextBtn);
        tap(wifi, R.id.NextBtn);
        assertEquals("配置中", text(wifi, R.id.Config_result));
        // Two seconds of main-looper time are enough for the result to change to success when the
        // MAC is set; the retry below needs thirty to reach the timeout.
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("配置成功", text(wifi, R.id.Config_result));

        // no module answers this time: back one page and start again
        System.clearProperty("smartlink.mac");
        tap(wifi, R.id.BackImg);
        tap(wifi, R.id.NextBtn);
        shadowOf(getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals("配置超时", text(wifi, R.id.Config_result));
    }
}

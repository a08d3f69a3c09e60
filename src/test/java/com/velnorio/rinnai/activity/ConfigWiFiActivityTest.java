/*
 * Tests the WiFi configuration screen, which sends the network key through the SmartLink multicast
 * linker. It checks that a run no module answers times out back to the key step, and that a run
 * ends in success and closes the screen once smartlink.mac is set. It also checks that a time-out
 * while the screen is stopped still returns to the key step, and that back during a run leaves the
 * linker stopped. The main looper is advanced in fixed steps instead of being idled, because the
 * waiting animation keeps posting work.
 */
package com.velnorio.rinnai.activity;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConfigWiFiActivityTest extends CloudTest {

    /** Snackbar text, read without idling: an idle would run the wave animation on and on. */
    private static String snackbar(ConfigWiFiActivity activity) {
        return Screens.text(activity, android.support.design.R.id.snackbar_text);
    }

    /** Types the key, passes the instructions and starts the SmartLink configuration. */
    private static void configure(ConfigWiFiActivity activity) {
        ((EditText) activity.findViewById(R.id.etPassword)).setText("wifi-key");
        activity.findViewById(R.id.ivNext).performClick();
        // The first tap passes the key step and the second passes the instructions; a hidden next
        // button shows that configuration has begun.
        activity.findViewById(R.id.ivNext).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivNext).getVisibility());
    }

    @Test
    public void configurationTimesOutThenLinks() throws Exception {
        signIn("13500000501", false, "0000000255");
        GatewayListActivity gateways = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        NavigationView navigation = (NavigationView) gateways.findViewById(R.id.nav_view);
        gateways.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_wifi));
        ConfigWiFiActivity activity = Screens.next(gateways, ConfigWiFiActivity.class);

        // no module answers within the time-out: back to the key step
        configure(activity);
        // At most 61 one-second steps, which covers the time-out. The loop stops early once the
        // back button is no longer visible.
        for (int i = 0; i < 61 && activity.findViewById(R.id.ivBack).getVisibility() == View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertEquals(activity.getString(R.string.configure_wifi_timeout), snackbar(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.etPassword).getVisibility());

        // a module links: success, and the screen closes
        System.setProperty("smartlink.mac", "ACCF0000012F");
        try {
            configure(activity);
            // Success is not immediate: the screen finishes only as the looper runs, within 30
            // steps of 100 ms.
            assertFalse(activity.isFinishing());
            for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
                shadowOf(getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            }
            assertEquals(activity.getString(R.string.configure_wifi_device_config_success_simple), snackbar(activity));
            assertTrue(activity.isFinishing());
        } finally {
            // Clearing the property in finally means later runs see no linked module, even when an
            // assertion fails.
            System.clearProperty("smartlink.mac");
        }
    }

    @Test
    public void aTimeOutInTheBackgroundReturnsToTheKeyAndLeavingStopsTheLinker() throws Exception {
        signIn("13500000502", false, "0000000255");
        ActivityController<ConfigWiFiActivity> c = Robolectric.buildActivity(ConfigWiFiActivity.class).setup();
        configure(c.get());
        // the user goes home; no module answers while the screen's state is saved
        c.pause().saveInstanceState(new Bundle()).stop();
        for (int i = 0; i < 61 && c.get().findViewById(R.id.ivBack).getVisibility() == View.VISIBLE; i++) {
            shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        // After restart the screen must show the key step again, even though the time-out arrived
        // while it was stopped.
        c.restart().resume();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.etPassword).getVisibility());

        // configuring again, the user leaves with back: the key is no longer sent
        configure(c.get());
        c.get().onBackPressed();
        c.pause().stop().destroy();
        // Pressing back during a run and destroying the screen must leave the shared linker
        // instance no longer linking.
        assertFalse(MulticastSmartLinker.getInstance().isSmartLinking());
    }
}

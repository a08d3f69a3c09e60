/*
 * Drives the gateway bind screen that a login without gateways opens. Binding a typed id in the
 * cloud sends the screen on to the thermostat list, a thermostat, the gateway list or a gateway
 * screen, depending on what the account then holds, and that screen is stored as bottomActivity in
 * preferences. The helpers share the signed-in user and the last routing intent through static
 * fields, so route is only valid after bind. A second test checks that an empty or short id is
 * refused with a toast and starts nothing.
 */
package com.velnorio.rinnai.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BindGatewayActivityTest extends CloudTest {
    private static String user;
    private static Intent route;

    /**
     * Each call takes one started intent off the application's queue, or returns null when none is
     * left. This is why assertNull(next()) shows that nothing further was started.
     */
    private static Intent next() {
        return shadowOf((Application) app()).getNextStartedActivity();
    }

    /** Signs in a user without gateways; the login opens the bind screen. */
    private static BindGatewayActivity open(String phone) throws Exception {
        user = signIn(phone, false);
        assertEquals(BindGatewayActivity.class.getName(), next().getComponent().getClassName());
        return Robolectric.buildActivity(BindGatewayActivity.class).setup().get();
    }

    private static void type(BindGatewayActivity activity, String gatewayId) {
        ((EditText) activity.findViewById(R.id.etGatewayId)).setText(gatewayId);
        activity.findViewById(R.id.btAddGateway).performClick();
    }

    /** Binds the gateway on the bind screen; returns the screen it goes on to, which is kept as the bottom one. */
    private static String bind(String phone, String gatewayId, String boundElsewhere) throws Exception {
        final BindGatewayActivity activity = open(phone);
        if (boundElsewhere != null) {
            // The extra device is bound directly in the cloud before the typed one, so that the
            // account ends up with two gateways and the route goes to the gateway list.
            cloud.bindDevice(user, boundElsewhere, "");
        }
        type(activity, gatewayId);
        // The screen finishes only after the cloud has answered the bind, so the owner can be
        // checked right after this wait.
        waitUntil(() -> activity.isFinishing());
        assertEquals(user, cloud.ownerOf(gatewayId));
        route = next();
        String screen = route.getComponent().getClassName();
        assertEquals(screen, app().getSharedPreferences("activityManagement", 0).getString("bottomActivity", ""));
        return screen;
    }

    @Test
    public void bindingRoutesByGatewaysAndThermostats() throws Exception {
        // boiler offline: two thermostats, or one of model 2
        assertEquals(ThermostatListActivity.class.getName(), bind("13500000101", "0000000301", null));
        assertEquals(ThermostatActivity.class.getName(), bind("13500000102", "0000000302", null));
        // An extra of 0 points the thermostat screen at the first thermostat. If the extra were
        // missing, getIntExtra would return -1 and the check would fail.
        assertEquals(0, route.getIntExtra("thermostatPosition", -1));
        // two gateways
        assertEquals(GatewayListActivity.class.getName(), bind("13500000103", "0000000304", "0000004660"));
        // gateway offline: its screen says so and opens no boiler
        assertEquals(GatewayActivity.class.getName(), bind("13500000104", "0000000300", null));
        // The gateway screen is built from the routed intent, so it receives the same extras the
        // bind screen sent.
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, route).setup().get();
        assertEquals("Gateway offline", Screens.text(gateway, R.id.tvBoiler));
        gateway.findViewById(R.id.llBoiler).performClick();
        assertEquals("Boiler offline", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void emptyOrShortIdIsRefusedBeforeAnyCall() throws Exception {
        BindGatewayActivity activity = open("13500000111");
        String[] errors = app().getResources().getStringArray(R.array.app_error);
        type(activity, "");
        // The empty id gives entry 19 of app_error and the eight-digit id gives entry 28. Both are
        // toasts shown before any request.
        assertEquals(errors[19], ShadowToast.getTextOfLatestToast());
        type(activity, "00000003");
        assertEquals(errors[28], ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}

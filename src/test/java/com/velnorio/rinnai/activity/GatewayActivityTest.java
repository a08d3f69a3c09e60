/*
 * Checks that the gateway screen sends its boiler and room tiles to different activities depending
 * on which gateway is open. Screens.gateway opens row 0 or 1 of a two-row gateway list, and
 * opened() clicks a tile and reads the class of the activity it started.
 */
package com.velnorio.rinnai.activity;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GatewayActivityTest extends CloudTest {

    private static String opened(GatewayActivity gateway, int clicked) {
        gateway.findViewById(clicked).performClick();
        // Each call consumes one started intent, so consecutive calls each read the start their
        // own click made.
        return shadowOf(gateway).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void boilerAndRoomOpenByProjectCodeAndThermostats() throws Exception {
        signIn("13500000301", false, "0000000255", "0000004660");
        // 0000000255: project 15604 (Noritz), two thermostats
        GatewayActivity gateway = Screens.gateway(2, 0);
        assertEquals(NoritzBoilerActivity.class.getName(), opened(gateway, R.id.llBoiler));
        assertEquals(ThermostatListActivity.class.getName(), opened(gateway, R.id.llRoom));
        // 0000004660: project 008P3, one thermostat
        gateway = Screens.gateway(2, 1);
        assertEquals(BoilerActivity.class.getName(), opened(gateway, R.id.llBoiler));
        assertEquals(ThermostatActivity.class.getName(), opened(gateway, R.id.llRoom));
    }
}

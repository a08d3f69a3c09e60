/*
 * Signs in a gateway account, opens the thermostat list for the first gateway and checks the two
 * rows its adapter builds. It then clicks the rows: the model "2" row starts nothing, while the
 * first row starts Thermostat186Activity. That screen is built from the started intent and polled
 * until its current-temperature view holds the value the cloud keeps for device "1" of that
 * gateway.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ThermostatListActivityTest extends CloudTest {

    @Test
    public void listsTheGatewaysThermostatsAndOpensTheModelOne() throws Exception {
        ThermostatActivityTest.signInGateway("13400000101", "0000000255");
        // as the gateway screen opens it for a gateway with two thermostats
        Intent intent = new Intent(app(), ThermostatListActivity.class).putExtra("gatewayPosition", 0);
        ThermostatListActivity list = Robolectric.buildActivity(ThermostatListActivity.class, intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.listViewThermostat);
        assertEquals(2, rows.getAdapter().getCount());
        // Passing null as convertView makes the adapter inflate fresh row views, so their texts
        // can be read without the ListView ever being laid out.
        View living = rows.getAdapter().getView(0, null, rows), bedroom = rows.getAdapter().getView(1, null, rows);
        assertEquals("Living room", ThermostatActivityTest.text(living, R.id.textViewDeviceName));
        assertEquals("2", ThermostatActivityTest.text(bedroom, R.id.textViewDeviceId));

        // performItemClick takes the row view, its position and its id, so position 1 is the
        // bedroom row read above.
        rows.performItemClick(bedroom, 1, 1); // model "2": no screen
        // A null here means the click started nothing; setup itself has started nothing either, or
        // this check would see that intent instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        rows.performItemClick(living, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Thermostat186Activity.class.getName(), next.getComponent().getClassName());

        // the screen shows this thermostat's reading
        ActivityController<Thermostat186Activity> c = Robolectric.buildActivity(Thermostat186Activity.class, next).setup();
        final View screen = c.get().getWindow().getDecorView();
        // The reading arrives asynchronously after setup, so the view is polled until it is
        // non-empty; comparing at once would see an empty string.
        waitUntil(() -> ThermostatActivityTest.text(screen, R.id.tvTempNow).length() > 0);
        assertEquals(cloud.deviceValue("0000000255", "1", "current_temp"), ThermostatActivityTest.text(screen, R.id.tvTempNow));
        c.pause();
    }
}

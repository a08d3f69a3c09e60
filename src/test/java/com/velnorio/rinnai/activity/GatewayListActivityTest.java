/*
 * Tests the gateway list screen against the test cloud. open() signs in with two gateways, builds
 * the list activity and keeps its ListView in the list field. The row, text and icon helpers read
 * row views after filling them from the adapter. The tests cover the rows and their five-second
 * poll, that a pause and resume leaves a single poll, renaming, unbinding and adding gateways from
 * the swipe and options menus, and rows whose thermostats the cloud has removed. The list and user
 * fields must be set, by open() or directly, before any helper runs.
 */
package com.velnorio.rinnai.activity;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static com.velnorio.rinnai.activity.Screens.confirm;
import static com.velnorio.rinnai.activity.Screens.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GatewayListActivityTest extends CloudTest {
    private String user;
    private ListView list;

    /**
     * Signs in with gateways 0000000255 and 0000004660; the login opens this list. Waits for the
     * list's own read too, which brings the second boiler online (the login gives no boiler state).
     */
    private GatewayListActivity open(String phone) throws Exception {
        user = signIn(phone, false, "0000000255", "0000004660");
        GatewayListActivity activity = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.listViewDevice);
        waitUntil(() -> text(1, R.id.textViewDeviceName).equals("Home 0000004660")
                && icon(1, R.id.imageViewBoilerExist) == R.drawable.boiler_online);
        return activity;
    }

    private View row(int position) {
        // populateItems fills the ListView's child views from the adapter, so getChildAt sees the
        // current rows.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private String text(int position, int id) {
        View row = row(position);
        // A missing row reads as "", so waitUntil conditions that compare text keep polling
        // instead of throwing.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private int icon(int position, int id) {
        // Icons are compared by the resource id their drawable was created from, for example
        // R.drawable.online.
        return shadowOf(((ImageView) row(position).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks item index (0 edit, 1 delete) of the row's swipe menu; returns the dialog it opens. */
    private Dialog swipeMenu(int position, int index) {
        ((ViewGroup) ((ViewGroup) row(position)).getChildAt(1)).getChildAt(index).performClick();
        // The row's second child holds the swipe menu items, and the latest dialog is the one the
        // item's click opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.etDeviceName)).setText(name);
        confirm(dialog);
    }

    @Test
    public void rowsShowTheGatewaysAndFollowTheCloudEveryFiveSeconds() throws Exception {
        open("13500000201");
        // Row 0 is the first gateway; row 1 shows the second gateway's boiler online only after
        // the list's own read.
        assertEquals(2, list.getCount());
        assertEquals("0000000255", text(0, R.id.textViewDeviceId));
        assertEquals(R.drawable.online, icon(1, R.id.imageViewEnterDevice));
        assertEquals(R.drawable.boiler_online, icon(1, R.id.imageViewBoilerExist));
        assertEquals(R.drawable.devicelist, icon(0, R.id.civDevice));   // no picture on the cloud

        // a gateway bound elsewhere shows after the next poll
        cloud.bindDevice(user, "0000000303", "Shed");
        // Advancing the main looper by five seconds runs the poll scheduled after the first read.
        // The gateway bound on the cloud can appear only through that poll.
        shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        waitUntil(() -> text(2, R.id.textViewDeviceName).equals("Shed"));
    }

    @Test
    public void aShortPauseLeavesOnePoll() throws Exception {
        signIn("13500000204", false, "0000000255");
        // The activity is only created, not started, so the observer is registered before any read
        // can notify the adapter.
        ActivityController<GatewayListActivity> controller = Robolectric.buildActivity(GatewayListActivity.class).create();
        final int[] fetches = {0};
        ((ListView) controller.get().findViewById(R.id.listViewDevice)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Each adapter change is counted as one completed read.
                fetches[0]++;
            }
        });
        controller.start().postCreate(null).resume().visible();
        waitUntil(() -> fetches[0] == 1);
        // A pause followed by a resume triggers one more read, bringing the count to 2.
        controller.pause().resume();
        waitUntil(() -> fetches[0] == 2);
        // the poll queued before the pause and the one after the resume are one poll
        shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        waitUntil(() -> fetches[0] >= 3);
        // The one-second sleep and final idle give any extra poll time to land. The count must
        // stay at 3; a poll left over from before the pause next to the new one would make it 4.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, fetches[0]);
    }

    @Test
    public void renameUnbindAndAddFromTheMenu() throws Exception {
        GatewayListActivity activity = open("13500000202");
        // Swipe item 0 on row 0 opens the rename dialog; an empty name is refused with a Snackbar
        // before "Villa" is accepted.
        enter(swipeMenu(0, 0), "");
        snackbar(activity, R.string.public_failed_to_set);
        enter(swipeMenu(0, 0), "Villa");
        waitUntil(() -> text(0, R.id.textViewDeviceName).equals("Villa"));
        assertEquals("Villa", cloud.deviceValue("0000000255", null, "name"));

        // Row 1's delete item opens a confirmation; afterwards the list has one row and the cloud
        // has no owner for that gateway.
        confirm(swipeMenu(1, 1));
        waitUntil(() -> list.getCount() == 1);
        assertNull(cloud.ownerOf("0000004660"));

        shadowOf(activity).clickMenuItem(R.id.action_add_gateway);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDeviceID)).setText("0000004660");
        // The add dialog takes both the id and a name, and binding the removed gateway again
        // brings it back as row 1 under the signed-in user.
        enter(dialog, "Cottage");
        waitUntil(() -> text(1, R.id.textViewDeviceName).equals("Cottage"));
        assertEquals(user, cloud.ownerOf("0000004660"));
    }

    @Test
    public void thermostatsTakenOffOnTheCloudLeaveTheRows() throws Exception {
        // two gateways without a boiler, one thermostat each
        signIn("13500000203", false, "0000000305", "0000000306");
        // The first thermostat is removed before the list opens, which checks the list's first
        // read. The second is removed after it opens, which checks the reload on adding again.
        cloud.removeThermostat("0000000305", "1");
        GatewayListActivity activity = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.listViewDevice);
        waitUntil(() -> thermostats("0000000305") == 0);
        // adding a listed gateway again reloads its data
        cloud.removeThermostat("0000000306", "1");
        shadowOf(activity).clickMenuItem(R.id.action_add_gateway);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDeviceID)).setText("0000000306");
        // Adding a gateway that is already listed, even with an empty name, leads to the reload
        // the next wait checks.
        enter(dialog, "");
        waitUntil(() -> thermostats("0000000306") == 0);
        // a row with neither boiler nor thermostat opens nothing
        shadowOf(activity).clearNextStartedActivities();
        // Clicking both rows with a null view starts nothing, because each row has neither a
        // boiler nor a thermostat left.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static int thermostats(String gatewayId) {
        // Reads the app-wide current user rather than the adapter, so the count reflects the model
        // the list screen refreshed.
        return MainApplication.getInstance().getCurrentUser().getGateway(gatewayId).getThermostats().size();
    }
}

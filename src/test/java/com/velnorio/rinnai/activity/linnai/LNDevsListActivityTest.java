package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.PushIntentService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class LNDevsListActivityTest extends CloudTest {
    private ActivityController<LNDevsListActivity> controller;

    /** The list as the login opens it, once the user has seen its first-run guide; waits for the first poll. */
    static ActivityController<LNDevsListActivity> openList() throws Exception {
        app().getSharedPreferences("newbie_guide", Context.MODE_PRIVATE).edit().putBoolean("shown_0", true).commit();
        final ActivityController<LNDevsListActivity> c = Robolectric.buildActivity(LNDevsListActivity.class).setup();
        waitUntil(() -> list(c.get()).getAdapter() != null);
        return c;
    }

    static ListView list(LNDevsListActivity activity) {
        return (ListView) activity.findViewById(R.id.mlistview);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.DevName)).getText().toString();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void listShowsDevicesAndOpensTheTappedOne() throws Exception {
        String owner = cloud.registerUser("13300009002", "owner9002", "passw0rd", "o9002@example.org");
        cloud.bindDevice(owner, "0000109003", "Parents");
        String me = signIn("13300009001", true, "0000109001", "0000109002");
        controller = openList();
        LNDevsListActivity activity = controller.get();
        final ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // the owner's share reaches the list at the next 7 s refresh
        cloud.shareDevice("0000109003", me);
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3);
        View kitchen = row(list, 0), cellar = row(list, 1), parents = row(list, 2);
        assertEquals("Home 0000109001", name(kitchen));
        assertEquals(Color.parseColor("#10C4BB"), ((TextView) kitchen.findViewById(R.id.DevName)).getCurrentTextColor());
        assertEquals(View.GONE, kitchen.findViewById(R.id.ShareTv).getVisibility());
        assertEquals(Color.parseColor("#9E9F9F"), ((TextView) cellar.findViewById(R.id.DevName)).getCurrentTextColor());
        assertEquals("Parents", name(parents));
        assertEquals(View.VISIBLE, parents.findViewById(R.id.ShareTv).getVisibility());
        // the bound Kitchen boiler brought a maintenance message
        ImageView mail = (ImageView) activity.findViewById(R.id.ReftImg);
        assertEquals(R.mipmap.new_msg, shadowOf(mail.getDrawable()).getCreatedFromResId());

        list.performItemClick(cellar, 1, 1);
        SharedPreferences prefs = app().getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("0000109002", prefs.getString("DevId", ""));
        assertEquals("Beijing", prefs.getString("City", ""));
        assertEquals(LNThermostatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushClientIdIsUploadedOnlyOnceThereIsOne() throws Exception {
        final String me = signIn("13300009003", true);
        controller = openList();
        assertEquals("", cloud.clientId(me));
        controller.pause().stop();

        new PushIntentService().onReceiveClientId(app(), "cid-13300009003");
        controller.restart().resume();
        waitUntil(() -> "cid-13300009003".equals(cloud.clientId(me)));
    }

    @Test
    public void aScreenBrieflyOverTheListLeavesNoPollBehind() throws Exception {
        final String me = signIn("13300009020", true);
        controller = openList();
        final ListView list = list(controller.get());
        // a dialog-style screen covers the list for a moment; later the user leaves the list
        controller.pause().resume();
        controller.pause().stop();
        Thread.sleep(1500);   // the read sent at the resume is answered before the device is bound
        cloud.bindDevice(me, "0000109005", "Villa");
        for (long end = System.currentTimeMillis() + 9000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
        // back on the list: it polls again
        controller.restart().resume();
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void swipeAndConfirmUnbindsTheDevice() throws Exception {
        signIn("13300009004", true, "0000109004");
        controller = openList();
        LNDevsListActivity activity = controller.get();
        ListView list = list(activity);
        ViewGroup swipeRow = (ViewGroup) row(list, 0);
        ((ViewGroup) swipeRow.getChildAt(1)).getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil(() -> activity.findViewById(R.id.bottomView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addDev).getVisibility());
    }
}

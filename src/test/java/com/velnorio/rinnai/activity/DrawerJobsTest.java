/*
 * Drives the gateway-line home screen under Robolectric against the test cloud that CloudTest
 * provides. Each test signs in with signIn, builds the activity with Robolectric, acts on its
 * views, and checks both the screen and what the cloud recorded. It covers the drawer header and
 * entries, the alarm dialog after a login elsewhere, the update notice with its drawer badge, the
 * FAQ web page and the feedback form. Background work is awaited with waitUntil. Started intents
 * are read from shadowOf(...).getNextStartedActivity(), so tests clear that queue just before the
 * action whose intent they check. The update test sets system properties and clears them in
 * finally, so later tests in the same JVM do not see them.
 */
package com.velnorio.rinnai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.MainActivity;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.UpdateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gateway line: the drawer, the alarm notice, FAQ and feedback. */
public class DrawerJobsTest extends CloudTest {

    /**
     * Returns the text of the Snackbar attached to the activity's window, or null when there is
     * none. Idling the main looper first runs the posted show, so a Snackbar queued by a click is
     * already in the view tree.
     */
    private static String snackbar(Activity a) {
        ShadowLooper.idleMainLooper();
        TextView t = (TextView) a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /**
     * The portrait is stored on the cloud before a second, typed login, so that login's answer
     * carries its name. The list screen then downloads the picture into external storage and
     * replaces the placeholder image.
     */
    @Test
    public void drawerShowsTheAccountAndItsPortraitAndOpensEachEntry() throws Exception {
        String uid = signIn("13100000021", false, "0000000255");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed as JPEG at quality 90 gives a small but valid image for the
        // cloud to return.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        cloud.setPortrait(uid, jpg.toByteArray(), "1700000000021");
        // the next login reports the portrait
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clearing the queue makes the wait below end only on the start made by this login, not on
        // one queued earlier by signIn.
        shadowOf(login).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13100000021");
        ((EditText) login.findViewById(R.id.etPassword)).setText("passw0rd");
        login.findViewById(R.id.btLogin).performClick();
        // The login finishes off the main thread, and its start of the next screen is the sign
        // that the user data, including the portrait name, is in place.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        final GatewayListActivity a = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        NavigationView nav = (NavigationView) a.findViewById(R.id.nav_view);
        View head = nav.getHeaderView(0);
        assertEquals("user13100000021", ((TextView) head.findViewById(R.id.tvNavUsername)).getText().toString());
        assertEquals("13100000021@example.org", ((TextView) head.findViewById(R.id.tvNavEmail)).getText().toString());
        final ImageView portrait = (ImageView) head.findViewById(R.id.civNavPortrait);
        // Waits until the header image is no longer the one created from the gw_portrait
        // placeholder resource, which means the downloaded picture is shown.
        waitUntil(() -> shadowOf(portrait.getDrawable()).getCreatedFromResId() != R.drawable.gw_portrait);
        // The file path is Cloudwarm, the user id, and the timestamp passed to setPortrait with
        // ".jpg" appended.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Cloudwarm/" + uid + "/1700000000021.jpg").exists());

        // entries and screens are parallel arrays: item i must start activity class i, so both
        // must keep the same order and length.
        int[] entries = {R.id.nav_account, R.id.nav_wifi, R.id.nav_send, R.id.nav_help, R.id.nav_info};
        Class<?>[] screens = {UserInfoActivity.class, ConfigWiFiActivity.class, FeedbackActivity.class, FAQActivity.class, AppInfoActivity.class};
        shadowOf(a).clearNextStartedActivities();
        for (int i = 0; i < entries.length; i++) {
            // performIdentifierAction runs the item's handler as a tap would. Each pass consumes
            // one started intent, so an entry that starts nothing leaves getNextStartedActivity
            // returning null and the test fails.
            nav.getMenu().performIdentifierAction(entries[i], 0);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loginOnAnotherPhoneShowsTheAlarmNoticeWhoseConfirmRelaunchesTheApp() throws Exception {
        String uid = signIn("13100000022", false, "0000000255");
        // Marking the session as taken over before the list opens lets the list's first read
        // report it, which brings up the alarm AlertDialog.
        cloud.loginElsewhere(uid);
        final GatewayListActivity a = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        // The queue is cleared before waiting, so the intent read after the button click is the
        // relaunch and not the list's own earlier starts.
        shadowOf(a).clearNextStartedActivities();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the relaunch has been started before it is read.
        ShadowLooper.idleMainLooper();
        Intent relaunch = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // The check is a bit mask, so it passes whatever other flags the intent carries, as long
        // as FLAG_ACTIVITY_CLEAR_TASK is among them.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Returns the visibility of the tvMsg view inside the action view of the nav_info drawer item.
     */
    private static int badge(Activity a) {
        NavigationView nav = (NavigationView) a.findViewById(R.id.nav_view);
        return nav.getMenu().findItem(R.id.nav_info).getActionView().findViewById(R.id.tvMsg).getVisibility();
    }

    @Test
    public void aNewerBuildAtTheStartShowsTheUpdateNoticeAndTheDrawerBadge() throws Exception {
        signIn("13100000025", false, "0000000255");
        // A first list built with no properties set must show neither the updateFragment dialog
        // nor the badge, which proves that the properties set next cause both.
        GatewayListActivity none = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
        assertNull(none.getFragmentManager().findFragmentByTag("updateFragment"));
        assertEquals(View.GONE, badge(none));

        // The two properties give the update check a build number of 77 and its release note, and
        // the test expects 77 to count as newer than the installed build.
        System.setProperty("pgyer.latestVersionCode", "77");
        System.setProperty("pgyer.releaseNote", "Build 77");
        // The finally block clears both properties even when an assertion fails, so no later test
        // starts with a newer build pending.
        try {
            GatewayListActivity a = Robolectric.buildActivity(GatewayListActivity.class).setup().get();
            DialogFragment notice = (DialogFragment) a.getFragmentManager().findFragmentByTag("updateFragment");
            // The instanceof check guards the cast to UpdateFragment, and isShowing proves the
            // fragment's dialog is actually on screen, not just added.
            assertTrue(notice instanceof UpdateFragment && notice.getDialog().isShowing());
            assertEquals("Build 77", ((TextView) notice.getDialog().findViewById(R.id.tvNotification)).getText().toString());
            assertEquals(View.VISIBLE, badge(a));
            // no store app here: confirming opens the web listing of this app
            shadowOf(a).clearNextStartedActivities();
            ((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("http://play.google.com/store/apps/details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("pgyer.latestVersionCode");
            System.clearProperty("pgyer.releaseNote");
        }
    }

    @Test
    public void faqPageComesFromTheCloud() throws Exception {
        signIn("13100000023", false, "0000000255");
        FAQActivity a = Robolectric.buildActivity(FAQActivity.class).setup().get();
        String url = shadowOf((WebView) a.findViewById(R.id.wvFAQ)).getLastLoadedUrl();
        // The loaded URL is the cloud base URL plus the FAQ path, with the app_language string as
        // the language parameter.
        assertEquals(cloud.url() + "/FAQ_Cloudwarm/index.php?language=" + a.getString(R.string.app_language), url);
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes Scanner.next() return the whole stream as one token, so
            // contains() searches the entire page.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>FAQ</h1>"));
        }
    }

    @Test
    public void feedbackIsCheckedThenSentWithEachValueUnderItsKey() throws Exception {
        signIn("13100000024", false, "0000000255");
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("13100000024", ((EditText) a.findViewById(R.id.etPhone)).getText().toString());
        ((EditText) a.findViewById(R.id.etEmail)).setText("fb24@example.org");
        // The map is kept for an identity check: assertSame below proves the refused send left the
        // cloud's last feedback object untouched.
        Map<String, String> before = cloud.lastFeedback();

        ((EditText) a.findViewById(R.id.etFeedback)).setText("ok?");
        shadowOf(a).clickMenuItem(R.id.action_send_feedback);
        // The refusal text is entry 33 of the app_error array, and the screen stays open.
        assertEquals(a.getResources().getStringArray(R.array.app_error)[33], snackbar(a));
        assertFalse(a.isFinishing());
        assertSame(before, cloud.lastFeedback());

        ((EditText) a.findViewById(R.id.etFeedback)).setText("The boiler app works well.");
        shadowOf(a).clickMenuItem(R.id.action_send_feedback);
        // The screen finishing is the signal that the cloud accepted the send.
        waitUntil(a::isFinishing);
        Map<String, String> sent = cloud.lastFeedback();
        assertNotEquals(before, sent);
        // Besides the typed fields, the form sends type "0", app version "2.0.1" and the device
        // model and OS release from Build, each under its own key.
        assertEquals("0", sent.get("type"));
        assertEquals("The boiler app works well.", sent.get("content"));
        assertEquals("13100000024", sent.get("phone"));
        assertEquals("fb24@example.org", sent.get("email"));
        assertEquals("2.0.1", sent.get("app_version"));
        assertEquals(Build.MODEL, sent.get("device_mode"));
        assertEquals("Android", sent.get("system"));
        assertEquals(Build.VERSION.RELEASE, sent.get("system_version"));
    }
}

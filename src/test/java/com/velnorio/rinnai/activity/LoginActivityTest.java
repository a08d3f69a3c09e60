/*
 * Tests the login screen. login() builds the screen, fills in the phone and password and clicks
 * the login button. Results are checked in the started-activity queue, the "user" shared
 * preferences and the MainApplication current user. A mainland account leads to LNDevsListActivity
 * and a gateway-line account to GatewayListActivity. A blank phone fails before any request, an
 * answer the app cannot read fails after one, and a kept session logs in by itself when the screen
 * opens.
 */
package com.velnorio.rinnai.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.model.User;
import com.velnorio.rinnai.CloudTest;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.LNDevsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends CloudTest {

    private SharedPreferences prefs() {
        return app().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btLogin).performClick();
        return activity;
    }

    @Test
    public void registeredUserLogsInAndTheSessionIsSaved() throws Exception {
        String id = cloud.registerUser("13900000001", "loginuser", "passw0rd", "login@example.org");
        final LoginActivity activity = login("13900000001", "passw0rd");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LNDevsListActivity.class.getName(), next.getComponent().getClassName());
        // The session is saved as the user id and the password in the "user" preferences.
        assertEquals(id, prefs().getString("id", ""));
        assertEquals("passw0rd", prefs().getString("password", ""));
    }

    @Test
    public void blankPhoneIsCaughtBeforeAnyCall() {
        LoginActivity activity = login("", "passw0rd");
        // The blank-phone message is entry 3 of app_error and is set during the click itself, so
        // no wait is needed. No token is stored.
        assertEquals(app().getResources().getStringArray(R.array.app_error)[3],
                ((TextView) activity.findViewById(R.id.tvLoginError)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void anAnswerTheAppCannotReadFailsTheLogin() throws Exception {
        // a bound gateway whose weather location was never set comes without owm_id
        String id = cloud.registerUser("13900000004", "loginuser4", "passw0rd", "login4@example.org");
        cloud.bindDevice(id, "0000000307", "");
        final LoginActivity activity = login("13900000004", "passw0rd");
        final TextView error = (TextView) activity.findViewById(R.id.tvLoginError);
        // Any error text ends the wait; the test requires that the login fails and opens nothing,
        // not a particular message.
        waitUntil(() -> error.getText().length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keptSessionOpensOneHomeScreenWithTheUsersData() throws Exception {
        autoLoginOpens(true, "13900000002", LNDevsListActivity.class);
        autoLoginOpens(false, "13900000003", GatewayListActivity.class, "0000000302", "0000004660");
    }

    /** Logs in, then starts the app again with the session kept; both answers of the auto-login are in after 1 s. */
    private void autoLoginOpens(boolean mainland, String phone, Class<?> home, String... gateways) throws Exception {
        signIn(phone, mainland, gateways);
        // Idling first lets any delayed step of the earlier screen run before keepSignedIn is
        // written, so only the screen built below sees the kept session.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS); // the typed login's screen checks no kept session
        prefs().edit().putBoolean("keepSignedIn", true).commit();
        // An empty User replaces the one signIn left, so the name and gateway count checked at the
        // end come from the auto-login.
        MainApplication.getInstance().setUser(new User());
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Idles the main looper for about a second in 20 ms steps, so a second home-screen start,
        // if the auto-login made one, would be queued before the checks.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(home.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null second intent proves exactly one home screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("user" + phone, MainApplication.getInstance().getCurrentUser().getUsername());
        // The gateway count must equal the ids passed: 0 for the mainland account, 2 for the
        // other.
        assertEquals(gateways.length, MainApplication.getInstance().getCurrentUser().getGateways().size());
    }
}

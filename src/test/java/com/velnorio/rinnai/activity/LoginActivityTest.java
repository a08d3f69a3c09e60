package com.velnorio.rinnai.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.rinnai.CloudTest;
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
        assertEquals(id, prefs().getString("id", ""));
        assertEquals("passw0rd", prefs().getString("password", ""));
    }

    @Test
    public void blankPhoneIsCaughtBeforeAnyCall() {
        LoginActivity activity = login("", "passw0rd");
        assertEquals(app().getResources().getStringArray(R.array.app_error)[3],
                ((TextView) activity.findViewById(R.id.tvLoginError)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void keptSessionLogsInAutomatically() throws Exception {
        cloud.registerUser("13900000002", "autouser", "passw0rd", "auto@example.org");
        prefs().edit().putString("phone", "13900000002").putString("password", "passw0rd")
                .putBoolean("keepSignedIn", true).commit();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LNDevsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("autouser", prefs().getString("username", ""));
    }
}

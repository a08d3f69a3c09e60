package com.velnorio.rinnai;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.velnorio.rinnai.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cloud.CloudServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that talk to the stand-in cloud: starts it once on a free loopback port,
 * trusts its key, and points the app's host setting at it before each test's application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTest {
    protected static CloudServer cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        if (cloud == null) {
            cloud = CloudServer.start(0);
        }
        // A test class in another Robolectric sandbox (e.g. another graphics mode) has its own copy of this class and cloud.
        CloudServer.trustMe();
        System.setProperty("cloud.host", cloud.url());
    }

    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void trackScreens() {
        ((Application) app()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { screens.add(a); }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    /** Pauses the screens a test left open, so that their polls (every 5 s) do not reach into the next test. */
    @After
    public void pauseScreens() {
        for (Activity a : screens) {
            if (a.isResumed()) {
                new Instrumentation().callActivityOnPause(a);
            }
        }
    }

    /** Runs the main looper until the condition holds; background work runs on real threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Registers a user with the stand-in and logs in through the login screen on the mainland (LN)
     * or overseas (gateway) line; returns the user's id.
     */
    protected static String signIn(String phone, boolean mainland, String... deviceIds) throws Exception {
        String id = cloud.registerUser(phone, "user" + phone, "passw0rd", phone + "@example.org");
        for (String deviceId : deviceIds) {
            cloud.bindDevice(id, deviceId, "Home " + deviceId);
        }
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("mainland", mainland).commit();
        MainApplication.getInstance().getApp().setMainlandVersion(mainland);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(login).clearNextStartedActivities();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText("passw0rd");
        login.findViewById(R.id.btLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return id;
    }

    protected static Context app() {
        return MainApplication.getInstance();
    }
}

package com.velnorio.rinnai;

import android.content.Context;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            CloudServer.trustMe();
            System.setProperty("cloud.host", cloud.url());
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

    protected static Context app() {
        return MainApplication.getInstance();
    }
}

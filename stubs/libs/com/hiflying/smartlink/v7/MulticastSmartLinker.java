// Stand-in for the HiFlying SmartLink SDK (com.hiflying.smartlink): a plain stand-in, not the SDK's
// code. It sends nothing over the network; see MulticastSmartLinker for the settings it reads.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

/**
 * Sends the Wi-Fi name and password to modules waiting to be configured. Here no module is
 * reached: the answer comes from Java system properties. If smartlink.mac is set, a module with
 * that MAC (and IP smartlink.ip, default 127.0.0.1) links LINK_DELAY_MS after start, followed by
 * onCompleted; otherwise onTimeOut comes after the timeout period. Callbacks run on the main
 * looper and go to the listener set at that moment; stop() cancels those still pending.
 */
public class MulticastSmartLinker {
    static final long LINK_DELAY_MS = 2000;

    private static MulticastSmartLinker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSmartLinkListener listener;
    private int timeoutPeriod = 60000;
    private boolean smartLinking;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    /** Milliseconds to wait for a module before onTimeOut. */
    public void setTimeoutPeriod(int timeoutPeriod) {
        this.timeoutPeriod = timeoutPeriod;
    }

    public boolean isSmartLinking() {
        return smartLinking;
    }

    public void start(Context context, String password, String... ssid) {
        handler.removeCallbacksAndMessages(null);
        smartLinking = true;
        final String mac = System.getProperty("smartlink.mac");
        if (mac != null && !mac.isEmpty()) {
            final String ip = System.getProperty("smartlink.ip", "127.0.0.1");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    smartLinking = false;
                    if (listener != null) {
                        listener.onLinked(new SmartLinkedModule(mac, ip));
                    }
                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            }, LINK_DELAY_MS);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    smartLinking = false;
                    if (listener != null) {
                        listener.onTimeOut();
                    }
                }
            }, timeoutPeriod);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        smartLinking = false;
    }
}

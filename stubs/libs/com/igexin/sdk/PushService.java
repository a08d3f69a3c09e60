// Stand-in for the Getui push SDK (com.igexin.sdk): a plain stand-in, not the SDK's code. No push
// connection is made; see GTIntentService for how a message is handed to the app.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's long-running push connection service. Here it holds no connection. */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

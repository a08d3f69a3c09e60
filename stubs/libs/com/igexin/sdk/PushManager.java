// Stand-in for the Getui push SDK (com.igexin.sdk): a plain stand-in, not the SDK's code. No push
// connection is made; see GTIntentService for how a message is handed to the app.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Starts the push service and gives the app's GTIntentService subclass the client id of this
 * install (a new random id per process), as ACTION_CLIENT_ID. Messages are handed to that service
 * by starting it with ACTION_MESSAGE_DATA.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        context.startService(new Intent(context, intentService).setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, CLIENT_ID));
    }
}

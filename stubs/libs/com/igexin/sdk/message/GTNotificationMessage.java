// Stand-in for the Getui push SDK (com.igexin.sdk): a plain stand-in, not the SDK's code. No push
// connection is made; see GTIntentService for how a message is handed to the app.
package com.igexin.sdk.message;

/** A notification shown or clicked; the app reads nothing from it. */
public class GTNotificationMessage {
}

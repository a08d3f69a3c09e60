/*
 * Subclass of the push SDK's PushService that adds nothing to it.
 */
package com.velnorio.rinnai.activity;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
}

/*
 * Receives push SDK callbacks: the client id is stored in the "user" preferences, and a data
 * message is parsed from JSON into LNMessageBean and opens a screen only when its user id matches
 * the signed-in id stored under "id". Type 3 messages open LNMsgCenterActivity and every other
 * type opens LNMainTainActivity, both with the bean and its type as extras. The remaining
 * callbacks only log or do nothing.
 */
package com.velnorio.rinnai.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.activity.linnai.LNMainTainActivity;
import com.velnorio.rinnai.activity.linnai.LNMsgCenterActivity;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.util.LogUtil;

public class PushIntentService extends GTIntentService {
    public PushIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.d("GTIntentService", "onReceiveServicePid -> " + "*******************************" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset, which on Android is UTF-8.
            String content = new String(payload);

            Gson gson = new Gson();
            LNMessageBean messageBean = gson.fromJson(content, LNMessageBean.class);

            // With no stored id the default "0" is used, so only a message whose user id is 0
            // would pass the check below.
            String currentUID = MainApplication.getInstance().getApplicationContext()
                    .getSharedPreferences("user", MODE_PRIVATE)
                    .getString("id", "0");
            LogUtil.d("GTIntentService", messageBean.toString() + " currentUID: " + currentUID);
            if (messageBean.getUserId() == Integer.valueOf(currentUID)) {
                Intent intent = new Intent();
                intent.putExtra("item", messageBean);
                intent.putExtra("type", messageBean.getType());
                if (messageBean.getType() == 3) {
                    intent.setClass(this, LNMsgCenterActivity.class);
                } else {
                    intent.setClass(this, LNMainTainActivity.class);
                }
                // NEW_TASK is needed because the activity is started from a service rather than
                // from an activity.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.d("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        SharedPreferences.Editor editor = MainApplication.getInstance().getApplicationContext()
                .getSharedPreferences("user", MODE_PRIVATE).edit();
        editor.putString("client_id", clientid);
        // commit writes synchronously, and each new client id replaces the previous one.
        editor.commit();
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.d("GTIntentService", "onReceiveOnlineState -> " + "state = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.d("GTIntentService", "onReceiveCommandResult -> " + "*******************************");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

}

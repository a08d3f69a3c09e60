/*
 * Reads and changes the stored user's message reminder settings on the server. The constructor
 * loads user id, token and a device id from the "user" preferences. getRemainSettings fetches the
 * full settings as LNMessageSettings for the view, and setRemainSettings switches one message type
 * on or off. Both run on the IO scheduler, answer on the main thread and add their subscription to
 * one CompositeSubscription.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.LNMessageSettings;
import com.velnorio.rinnai.model.LNMessageActionImpl;
import com.velnorio.rinnai.model.interfaces.LNMessageAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.LNRemainView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class description: Presenter for the message reminder settings page
 */
public class LNRemainSettingPresenter {

    private MainApplication context;
    private LNRemainView mView;
    private User user;
    private LNMessageAction action;
    private String userId;
    private String token;
    private String DevID;


    private CompositeSubscription subscriptions;


    public LNRemainSettingPresenter(LNRemainView view) {
        this.mView = view;
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        action = new LNMessageActionImpl();

        subscriptions = new CompositeSubscription();

        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getString("id", "");
        this.token = sharedPreferences.getString("token", "");
        this.DevID = sharedPreferences.getString("DevId", "");
    }



    // get the message reminder settings
    public void getRemainSettings() {
        // Settings are looked up per user only; no device id is sent.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", token);


        // The reply is mapped to LNMessageSettings inside the action; the presenter only forwards
        // it.
        Subscription subscription = action.getMessageSettings(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<LNMessageSettings>() {
                    @Override
                    protected void onSuccess(LNMessageSettings settings) {
                        mView.ongetRemainSettingSuccess(settings);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }


    // enable or disable a message type
    public void setRemainSettings(int type, int option) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // Integers go out as decimal strings, so type 3 with option 0 sends msg_type "3" and
        // enable "0"; neither value is range-checked here.
        params.put("msg_type", "" + type);
        params.put("token", token);
        params.put("enable", "" + option);
        Subscription subscription = action.MessageEnable(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The callback carries no settings, so the view has to call
                        // getRemainSettings again to see the new state.
                        mView.onSettingChange();
                    }

                    @Override
                    protected void onFail(String message) {
                        // Failures from either call share onError, so the view gets the message
                        // but not which call failed.
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }


}

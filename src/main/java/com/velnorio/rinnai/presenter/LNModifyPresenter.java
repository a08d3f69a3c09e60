/*
 * Sends account changes for the stored user to the server: renaming, changing the password,
 * resetting a forgotten password with an SMS code, and requesting that code. The constructor reads
 * user id, token and a stored device id from the "user" preferences. Each method builds its own
 * parameter map, runs its LNUserAction call on the IO scheduler and reports to LNModifyView on the
 * main thread. All subscriptions collect in one CompositeSubscription, which unSubscribe cancels.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.model.LNUserActionImpl;
import com.velnorio.rinnai.model.interfaces.LNUserAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.LNModifyView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class description: Presenter for modifying username and password
 */
public class LNModifyPresenter {

    private MainApplication context;
    private LNModifyView mView;
    private User user;
    private LNUserAction action;
    private String userId;
    private String token;
    private String DevID;

    private CompositeSubscription subscriptions;


    public LNModifyPresenter(LNModifyView view) {
        this.mView = view;
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        action = new LNUserActionImpl();

        subscriptions = new CompositeSubscription();

        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getString("id", "");
        this.token = sharedPreferences.getString("token", "");
        // Missing keys give empty strings, so user_id and token are sent as "" rather than null
        // when nothing is stored.
        this.DevID = sharedPreferences.getString("DevId", "");
    }

    // modify username in server
    public void ModifyUsername(String username){
        // The new name is sent as given; no length or empty check is made here.
        Map<String,String> params=new HashMap<>();
        params.put("user_id",userId);
        params.put("username",username);
        params.put("token",token);

        Subscription subscription = action.modifyUsername(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The three change calls share onModifySuccess and discard the server's
                        // reply, so the view learns only that a change succeeded, not which one.
                        mView.onModifySuccess();
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    // modify password in server
    public void ModifyPwd(String oldPwd,String newPwd){
        // Both old and new passwords go to the server; the old one is not compared locally.
        Map<String,String> params=new HashMap<>();
        params.put("user_id",userId);
        params.put("old_pwd",oldPwd);
        params.put("new_pwd",newPwd);
        params.put("token",token);

        Subscription subscription = action.modifyPwd(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        mView.onModifySuccess();
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }


    // reset password in server with a verification code
    public void ForgetPwd(String phone,String newPwd,String vcode){
        // Only phone, code and new password are sent, without user id or token, so this call does
        // not depend on a stored login.
        Map<String,String> params=new HashMap<>();
        params.put("phone",phone);
        params.put("code",vcode);
        params.put("new_pwd",newPwd);

        Subscription subscription = action.forgetPwd(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        mView.onModifySuccess();
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    // send the verification code to the telephone in server
    public void sendMsgToPhone(String phone){
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The type value is fixed for every code requested from this page.
        params.put("type", "1");
        Subscription subscription = action.sendMsg(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // Unlike the change calls, this one hands the reply string to the view.
                        mView.onSendCodeSuccess(s);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void unSubscribe() {
        // Once this runs, RxJava disposes any subscription later added to the same composite
        // immediately, so later calls on this presenter do not reach the view.
        subscriptions.unsubscribe();
    }
}

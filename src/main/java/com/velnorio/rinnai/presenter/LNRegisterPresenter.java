/*
 * Handles sign-up: registering a new account with a phone verification code, requesting that code,
 * and uploading a portrait image. Register and code requests go through LNUserAction as RxJava
 * calls. They run on IO, deliver to LNRegisterView on the main thread and are tracked in a
 * CompositeSubscription. The portrait goes through the callback-based UserAction instead and does
 * not report back to the view.
 */
package com.velnorio.rinnai.presenter;

import android.graphics.Bitmap;
import android.util.Log;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.model.LNUserActionImpl;
import com.velnorio.rinnai.model.interfaces.LNUserAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.LNRegisterView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class description: Presenter for register page
 */
public class LNRegisterPresenter {
    private LNRegisterView mView;
    private LNUserAction action;
    private CompositeSubscription subscriptions;
    private UserAction userAction;
    private MainApplication context;

    public LNRegisterPresenter(LNRegisterView view) {
        this.mView = view;
        action = new LNUserActionImpl();
        subscriptions = new CompositeSubscription();
        userAction = new UserActionImplement();
        context = MainApplication.getInstance();
    }

    // register the user on the server
    public void register(String username, String pwd,String tel,String vcode) {
        // No stored credentials are needed here; the user supplies all four values, and the
        // server's reply string goes to onRegisterSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", pwd);
        params.put("phone", tel);
        params.put("code", vcode);

        Subscription subscription = action.register(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        mView.onRegisterSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    // send verify code to the telephone
    public void sendMsgToPhone(String phone) {
        Map<String, String> params = new HashMap<>();
        // Only the phone number is sent, with no type field.
        params.put("phone", phone);
        Subscription subscription = action.sendMsg(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String string) {
                        mView.onSendMsgSuccess(string);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);

    }

    public void setPortrait(Bitmap bitmap, String userId, String accessToken) {
        // The image name is the current time in milliseconds, so a call at 1700 ms gives "1700"
        // and the file "1700.jpg"; two calls in the same millisecond produce the same name.
        String imgName = String.valueOf(new Date().getTime());
        String srcPath = FileUtil.saveFile(context, userId, imgName+".jpg", bitmap);
        Log.d("save image name", imgName);
        // The saved path and the bare name without .jpg are passed separately; userId and
        // accessToken come from the caller, not from preferences.
        userAction.setPortrait(userId, accessToken, srcPath, imgName, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errorEvent, String message, boolean actionFailed) {
            }
        });
    }

    public void unSubscribe() {
        // Cancels pending register and code requests; the portrait upload is not part of the
        // composite and is not cancelled.
        subscriptions.unsubscribe();
    }
}

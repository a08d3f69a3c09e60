/*
 * Drives the device list screen: it binds and unbinds devices for the stored user, reads the
 * device list with message status, and uploads the push client id. The constructor loads user id,
 * token and client id once from the "user" preferences. Each call builds a parameter map from
 * them, runs the request on the IO scheduler and delivers the result to LNDevListView on the main
 * thread. Bind and unbind both chain into getDevicesAndMsgStatus on success, so the view gets a
 * fresh list through onGetGatewayListSuccess. Each of the four requests adds its subscription to
 * one CompositeSubscription, which unSubscribe cancels.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.ComboBean;
import com.velnorio.rinnai.model.LNDevListActionImpl;
import com.velnorio.rinnai.model.interfaces.LNDevListAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.viewInterface.LNDevListView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class description: Presenter for the device list page
 */
public class LNDevListPresenter {

    private MainApplication context;
    private LNDevListView mView;
    private User user;
    private LNDevListAction action;
    private String userId;
    private String token;
    private String cid;

    /**
     * Holds every request started here; after unSubscribe, RxJava disposes any subscription added
     * to it at once, so the presenter cannot be reused past that call.
     */
    private CompositeSubscription subscriptions;
    
    /**
     * If we are reading devices lists and message status in the server
     */
    private boolean isReading;

    public LNDevListPresenter(LNDevListView view) {
        this.mView = view;
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        action = new LNDevListActionImpl();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getString("id", "");
        this.token = sharedPreferences.getString("token", "");
        // Read once here; a client id stored after construction is not seen by UpLoadClientId.
        this.cid = sharedPreferences.getString("client_id", "");

        subscriptions = new CompositeSubscription();
    }

    // bind user and device
    public void BindDevice(String DevID, String DevName) {
        // Only the id and name passed in join the stored user id and token; neither is checked for
        // empty here.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("device_id", DevID);
        params.put("name", DevName);
        params.put("token", token);

        // The order of observeOn and subscribeOn does not matter here: subscribeOn moves the
        // request onto IO wherever it sits, and observeOn moves the callbacks to the main thread.
        Subscription subscription = action.BindDevice(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // once bound, refresh the list
                        getDevicesAndMsgStatus();
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed bind does not refresh the list; only the error message reaches
                        // the view.
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }
    
    /**
     * Reads the device list and message status from the server.
     */
    public void getDevicesAndMsgStatus() {
        // Set before the request is sent and cleared when it finishes.
        isReading = true;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", token);

        // Two calls in a row start two independent reads; nothing here cancels the first, and each
        // answer is delivered to the view in the order it arrives.
        Subscription subscription = action.getDevicesAndMsgStatus(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<ComboBean>() {
                    @Override
                    protected void onSuccess(ComboBean comboBean) {
                        // Cleared on success and failure alike, so either answer ends the read.
                        isReading = false;
                        mView.onGetGatewayListSuccess(comboBean);
                    }

                    @Override
                    protected void onFail(String message) {
                        isReading = false;
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);


    }

    /**
     * unbind gateway
     *
     * @param gatewayId The gateway id of the gateway to be removed.
     */
    public void unBindDevice(String gatewayId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The gateway id goes under the same device_id key that BindDevice uses for a device id.
        params.put("device_id", gatewayId);
        params.put("token", token);

        Subscription subscription = action.unBindDevice(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // once unbound, refresh the list; a read already running may have been
                        // answered before the unbind and still hold the gateway
                        getDevicesAndMsgStatus();
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    // upload client id to server
    public void UpLoadClientId() {
        // skip the upload when there is no client id
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("client_id", cid);
        params.put("token", token);
        LogUtil.d("LNDevListPresenter>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>", "client_id: " + cid);
        Subscription subscription = action.SaveClientId(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The server's reply string is passed to the view unchanged.
                        mView.onUploadClientIdSuccess(s);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    public void unSubscribe() {
        // Cancels all pending requests, so their callbacks no longer reach the view; call it when
        // the view goes away.
        subscriptions.unsubscribe();
    }
}

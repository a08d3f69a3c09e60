/*
 * Runs the message screen's requests: fetching messages, deleting them, marking them read, and
 * accepting or rejecting a shared device. Each request is an observable from LNMessageActionImpl.
 * The constructor reads the user id, token and device id once from the "user" preferences, so only
 * a new presenter sees a new login. Every request runs on the io scheduler and delivers its result
 * to the view on the main thread through LNSubscriber's onSuccess or onFail. All requests are kept
 * in one CompositeSubscription, so unSubscribe can cancel them all.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.model.LNMessageActionImpl;
import com.velnorio.rinnai.model.interfaces.LNMessageAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.LNMessageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessagePresenter {
    private MainApplication context;
    private LNMessageView mView;
    private CompositeSubscription subscriptions;
    private LNMessageAction action;
    /**
     * Each is "" when the preference is absent; DevID comes from the key "DevId".
     */
    private String  userId,token,DevID;
    public MessagePresenter(LNMessageView view) {
        this.mView = view;
        context = MainApplication.getInstance();
        action= new LNMessageActionImpl();
        subscriptions=new CompositeSubscription();
        SharedPreferences sp= context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId=sp.getString("id","");
        token=sp.getString("token","");
        DevID=sp.getString("DevId","");
    }

    /**
     * Types 0 to 3 add the device id and msg_type, e.g. 2 sends msg_type "2". Any other type, such
     * as -1, asks with only the user id and token.
     */
    public void getMessage(int type){
        Map map = new HashMap<>();
        map.put("user_id", userId);
        map.put("token", token);
        if(type>-1&&type<4){
            map.put("device_id", DevID);
            map.put("msg_type",type+"");
        }
        // subscribeOn moves the request to io wherever it stands in the chain, while observeOn
        // puts the callbacks on the main thread.
        subscriptions.add(action.getMessage(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<List<LNMessageBean>>() {
                    @Override
                    protected void onSuccess(List<LNMessageBean> data) {
                        mView.onGetMessageSuccess(data);
                    }

                    @Override
                    protected void onFail(String string) {
                        mView.onError(string);
                    }
                }));

    }

    public void DeleteMSg(final List<String> msgIds) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The ids are sent as List.toString, e.g. ["7","9"] becomes "[7, 9]". An empty list is
        // still sent, as "[]".
        params.put("msg_id_list", msgIds.toString());
        params.put("token", token);
        subscriptions.add(action.DelMessage(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        mView.onDelMessageSuccess();
                    }

                    @Override
                    protected void onFail(String string) {
                        mView.onError(string);
                    }
                }));

    }
  public void ReadMsg(List<String> msgIds){
      // An empty list returns without a request or any view callback.
      if(msgIds.size()==0)
          return;
      Map<String, String> params = new HashMap<>();
      params.put("user_id", userId);
      params.put("msg_id_list", msgIds.toString());
      params.put("token", token);
      subscriptions.add(action.ReadMessage(params)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(new LNSubscriber<String>() {
                  @Override
                  protected void onSuccess(String data) {
                      mView.onReadMessageSuccess();
                  }

                  @Override
                  protected void onFail(String string) {
                      mView.onError(string);
                  }
              }));
    }

    public void AcceptShare(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The given id is sent as device_id; RejectShare builds the same map for its own request.
        map.put("device_id", id);
        map.put("token", token);
        subscriptions.add(action.AcceptShare(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        mView.onAcceptShareSuccess();
                    }

                    @Override
                    protected void onFail(String string) {
                        mView.onError(string);
                    }
                }));
    }

    public void RejectShare(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("device_id", id);
        map.put("token", token);
        subscriptions.add(action.RejectShare(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        mView.onRejectShareSuccess();
                    }

                    @Override
                    protected void onFail(String string) {
                        mView.onError(string);
                    }
                }));
    }

    public void unSubscribe() {
        // After this the composite stays unsubscribed, and RxJava then unsubscribes anything added
        // to it at once. Later requests are therefore cancelled, and a new presenter is needed.
        subscriptions.unsubscribe();
    }


}

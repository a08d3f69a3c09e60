package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.model.LNProgramActionImpl;
import com.velnorio.rinnai.model.interfaces.LNProgramAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.LNProgramView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Class description: Presenter for the thermostat program page
 */
public class LNProgramPresenter {

    private MainApplication context;
    private LNProgramView mView;
    private User user;
    private LNProgramAction action;
    private String userId;
    private String token;
    private String DevID;


    private CompositeSubscription subscriptions;
    /** Writes sent and not yet answered; callbacks run on the main thread. */
    private int writes;


    /**
     * Id, token and device id are read once here; an absent preference stays an empty string.
     */
    public LNProgramPresenter(LNProgramView view) {
        this.mView = view;
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        action = new LNProgramActionImpl();

        subscriptions = new CompositeSubscription();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getString("id", "");
        this.token = sharedPreferences.getString("token", "");
        this.DevID = sharedPreferences.getString("DevId", "");
    }


    public void getProgramDatas() {
        // Unlike the setters, this request takes positional arguments instead of a parameter map.
        Subscription subscription = action.getThermostatDatas(DevID, userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<ThermostatBean>() {
                    @Override
                    protected void onSuccess(ThermostatBean bean) {
                        mView.ongetThermostatDatasSuccess(bean);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                });
        subscriptions.add(subscription);
    }

    // set the program data at the given index
    public void setProgramDatas(int index, int data) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("device_id", DevID);
        // Both numbers are sent as decimal strings, e.g. index 3 and data 25 become "3" and "25".
        params.put("index", "" + index);
        params.put("data", "" + data);
        params.put("token", token);


        writes++;
        Subscription subscription = action.setProgramDatas(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    // Once this and any other pending write have answered, a full read shows the
                    // view what the server now holds; a failed write also reports the error.
                    @Override
                    protected void onSuccess(String s) {
                        written();
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                        written();
                    }
                });


        subscriptions.add(subscription);
    }


    // set the program index
    public void setProgramIndex(int index) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("device_id", DevID);
        params.put("index", "" + index);
        params.put("token", token);

        writes++;
        Subscription subscription = action.setProgramIndex(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    // Same read-after-write as setProgramDatas, so the view sees the index the
                    // server actually applied.
                    @Override
                    protected void onSuccess(String s) {
                        written();
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                        written();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Reads the schedule back when the last pending write has answered. Apply sends the index and
     * the data at once; with a read after each, the two answers could come back in either order
     * and an older state replace the newer one on the screen.
     */
    private void written() {
        if (--writes == 0) {
            getProgramDatas();
        }
    }

    public void unSubscribe() {
        subscriptions.unsubscribe();
    }


}

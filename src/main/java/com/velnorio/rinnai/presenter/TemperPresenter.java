/*
 * Sends temperature settings and a thermostat data read for one device on behalf of an
 * LNTemperView, using a user id, token and device id read from the "user" preferences when the
 * presenter is built. Each setter builds a four-key map (user_id, device_id, temp, token) and
 * hands it to an LNTemperAction method. The resulting request is subscribed on the io scheduler
 * and observed on the Android main thread, so the view's onSetTemperSuccess or onError callbacks
 * run where UI work is allowed. getThermostatDatas goes through LNThermostatAction instead and
 * keeps isReading set while its request is pending. Every subscription is collected in one
 * CompositeSubscription.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.model.LNTemperActionImpl;
import com.velnorio.rinnai.model.LNThermostatActionImpl;
import com.velnorio.rinnai.model.interfaces.LNTemperAction;
import com.velnorio.rinnai.model.interfaces.LNThermostatAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.LNTemperView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TemperPresenter {
    private MainApplication context;
    private LNTemperView mView;
    private LNTemperAction action;
    private CompositeSubscription subscriptions;
    /**
     * userId, token and DevID are read once in the constructor and are not re-read afterwards, so
     * a login or device change after construction is not seen by this presenter.
     */
    private String userId;
    private String token;
    private String DevID;
    private LNThermostatAction thermostatAction;
    /**
     * Set to true when getThermostatDatas starts and back to false in both its success and failure
     * callbacks, so it is true only while that request is outstanding.
     */
    private boolean isReading;

    public TemperPresenter(LNTemperView mView) {
        this.mView = mView;
        context = MainApplication.getInstance();
        action = new LNTemperActionImpl();
        thermostatAction = new LNThermostatActionImpl();
        subscriptions = new CompositeSubscription();
        // A missing key yields the default "", so requests still go out, carrying empty ids or an
        // empty token.
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");
        token = preferences.getString("token", "");
        DevID = preferences.getString("DevId", "");
    }

    public void setSampleEconomicTemp(String temp) {
        Map<String, String> serviceParams = new HashMap<>();
        serviceParams.put("user_id", userId);
        serviceParams.put("device_id", DevID);
        serviceParams.put("temp", temp);
        serviceParams.put("token", token);
        // subscribeOn(io) puts the request work on a background thread wherever it appears in the
        // chain; observeOn(mainThread) moves the callbacks after it onto the UI thread.
        subscriptions.add(action.setSampleEconomicTemp(serviceParams).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        mView.onSetTemperSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                }));

    }

    public void setSampleManualTemp(String temp) {
        Map<String, String> serviceParams = new HashMap<>();
        serviceParams.put("user_id", userId);
        serviceParams.put("device_id", DevID);
        serviceParams.put("temp", temp);
        serviceParams.put("token", token);
        subscriptions.add(action.setSampleManualTemp(serviceParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        mView.onSetTemperSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                }));

    }

    /**
     * Unlike the two home-water setters below, this one sends temp unchanged.
     */
    public void setHotWaterTemp(String temp) {
        Map<String, String> serviceParams = new HashMap<>();
        serviceParams.put("user_id", userId);
        serviceParams.put("device_id", DevID);
        serviceParams.put("temp", temp);
        serviceParams.put("token", token);
        subscriptions.add(action.setHotWaterTemp(serviceParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        mView.onSetTemperSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                }));

    }

    public void setHomeWaterEconTemp(String temp) {
        Map<String, String> serviceParams = new HashMap<>();
        serviceParams.put("user_id", userId);
        serviceParams.put("device_id", DevID);
        // A "0" character is appended to the text, so an input of "22" is sent as "220" and "22.5"
        // as "22.50".
        serviceParams.put("temp", temp + "0");
        serviceParams.put("token", token);
        // log the parameters without the session token
        Map<String, String> logParams = new HashMap<>(serviceParams);
        // Only the copy loses the token; serviceParams still carries it to setHomeWaterTemp.
        logParams.remove("token");
        Logger.d("设置室温节能目标温度参数：" + logParams);
        subscriptions.add(action.setHomeWaterTemp(serviceParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        mView.onSetTemperSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                }));
    }

    public void setHomeWaterManualTemp(String temp) {
        Map<String, String> serviceParams = new HashMap<>();
        serviceParams.put("user_id", userId);
        serviceParams.put("device_id", DevID);
        // Same suffix rule as setHomeWaterEconTemp: "18" is sent as "180".
        serviceParams.put("temp", temp + "0");
        serviceParams.put("token", token);
        subscriptions.add(action.setHomeManualTemp(serviceParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        mView.onSetTemperSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        mView.onError(message);
                    }
                }));
    }

    public void getThermostatDatas() {
        isReading = true;
        // The parameters go as three separate arguments here, not as a map, and the view receives
        // a parsed ThermostatBean rather than a String.
        subscriptions.add(thermostatAction.getThermostatDatas(DevID, userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<ThermostatBean>() {
                    @Override
                    protected void onSuccess(ThermostatBean result) {
                        // isReading is cleared before the view is notified, so a view callback
                        // that checks it already sees false.
                        isReading = false;
                        mView.ongetThermostatDatasSuccess(result);
                    }

                    @Override
                    protected void onFail(String message) {
                        isReading = false;
                        mView.onError(message);
                    }
                }));
    }

}

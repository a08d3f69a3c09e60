/*
 * Connects a WeatherView to the WeatherAction model. The constructor reads the user id, token and
 * device id once from the "user" shared preferences, and each request method sends them with its
 * call. Each request runs on the io scheduler and reports back on the Android main thread through
 * an LNSubscriber: success goes to a view callback that differs per request, and any failure goes
 * to onError. All requests share one CompositeSubscription, and a subscription added after
 * unSubscribe is cancelled at once, so its result never reaches the view.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.model.WeatherActionImpl;
import com.velnorio.rinnai.model.interfaces.WeatherAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.WeatherView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WeatherPresenter {
    private WeatherView weatherView;
    private WeatherAction weatherAction;
    private CompositeSubscription subscriptions;
    private MainApplication context;
    private String userId;    //用户ID
    private String DevID;    //登陆设备ID
    private String token;
    private User user;

    public WeatherPresenter(WeatherView weatherView) {
        this.weatherView = weatherView;
        weatherAction = new WeatherActionImpl();
        subscriptions = new CompositeSubscription();
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        // Credentials are read only here, so a later change to the "user" preferences is not seen
        // by an existing presenter; missing keys yield empty strings.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        DevID = sharedPreferences.getString("DevId", "");
    }

    public void getWeather(String geod) {
        // subscribeOn puts the network call on the io scheduler whatever its place in the chain,
        // while observeOn moves onSuccess and onFail onto the main thread so the view can update
        // its widgets.
        subscriptions.add(weatherAction.getWeather(geod, userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<LNWeatherBean>() {
                    @Override
                    protected void onSuccess(LNWeatherBean bean) {
                        weatherView.onGetWeatherSuccess(bean);
                    }

                    @Override
                    protected void onFail(String message) {
                        weatherView.onError(message);
                    }
                }));
    }

    /**
     * Same threading and error path as getWeather; only the request and the success callback
     * differ.
     */
    public void get7DayWeather(String geod) {
        subscriptions.add(weatherAction.get7DayWeather(geod, userId, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<LNWeeklyWeatherBean>() {
                    @Override
                    protected void onSuccess(LNWeeklyWeatherBean bean) {
                        weatherView.onGetWeeklyWeatherSuccess(bean);
                    }

                    @Override
                    protected void onFail(String message) {
                        weatherView.onError(message);
                    }
                }));
    }

    public void setCity(String city_id, String name) {
        // The city id is sent under the owm_id key and the name under city_name, together with the
        // stored user, device and token values.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("device_id", DevID);
        map.put("city_name", name);
        map.put("owm_id", city_id);
        map.put("token", token);
        subscriptions.add(weatherAction.setCity(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LNSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        weatherView.onSetCitySuccess(s);
                    }

                    @Override
                    protected void onFail(String message) {
                        weatherView.onError(message);
                    }
                }));
    }

    /**
     * Cancels every request added so far so no callback reaches weatherView afterwards.
     */
    public void unSubscribe() {
        subscriptions.unsubscribe();
    }
}

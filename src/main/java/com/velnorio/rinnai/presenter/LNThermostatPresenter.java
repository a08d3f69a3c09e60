/*
 * Reads a thermostat's state, sends single setting changes to it (work mode, fast heating,
 * preheating, temperature control mode, season and power) and fetches the current and seven-day
 * weather for a city, passing each result to an LNThermostatView. The user id, token and device id
 * are read once from the private "user" preferences in the constructor and go into every request.
 * Each call builds its request, runs it on the io scheduler, delivers the outcome on the main
 * thread and adds its subscription to one CompositeSubscription, which unSubscribe cancels as a
 * whole. All the setters report success through the same onSetValueSuccuss, so that callback alone
 * does not tell the view which setting was applied. Every failure goes to onError, and isReading
 * tracks whether a state read is still in flight.
 */
package com.velnorio.rinnai.presenter;

import android.content.SharedPreferences;

import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.model.LNThermostatActionImpl;
import com.velnorio.rinnai.model.WeatherActionImpl;
import com.velnorio.rinnai.model.interfaces.LNThermostatAction;
import com.velnorio.rinnai.model.interfaces.WeatherAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.viewInterface.LNThermostatView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LNThermostatPresenter {
    private LNThermostatAction action;
    /**
     * Each request's subscription is added here so that unSubscribe can cancel them together.
     * After that, RxJava cancels any subscription added to this composite at once, so the
     * presenter cannot start new requests.
     */
    private CompositeSubscription subscriptions;
    private LNThermostatView mView;
    private WeatherAction weatherAction;
    private MainApplication context;
    private User user;
    private String userId;
    private String token;
    private String DevID;

    //是否正在读取温控器数据
    private boolean isReading = false;

    public LNThermostatPresenter(LNThermostatView thermostatView) {
        this.mView = thermostatView;
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        action = new LNThermostatActionImpl();
        weatherAction = new WeatherActionImpl();
        subscriptions = new CompositeSubscription();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        // Missing keys come back as empty strings, which every request below then sends unchanged.
        DevID = sharedPreferences.getString("DevId", "");
    }


    /**
     * The flag is raised before subscribing, so a caller checking isReading() right after this
     * call sees true. Both callbacks clear it before notifying the view, so isReading() is already
     * false while the view handles the result.
     */
    public void getThermostatDatas() {

        isReading = true;

        // Unlike the setters, this action takes positional arguments in the order device id, user
        // id, token, so swapping them would send the wrong ids.
        subscriptions.add(
                action.getThermostatDatas(DevID, userId, token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<ThermostatBean>() {
                            @Override
                            protected void onSuccess(ThermostatBean thermostatBean) {
                                isReading = false;
                                mView.ongetThermostatDatasSuccess(thermostatBean);
                            }

                            @Override
                            protected void onFail(String msg) {
                                isReading = false;
                                mView.onError(msg);
                            }
                        })
        );
    }
    //设置工作模式
    public void setWorkMode(int mode) {
        // Every setter sends the same user_id, device_id and token keys and differs only in the
        // key of the setting. The int goes as its decimal text, so mode 2 becomes "2".
        Map<String,String>params=new HashMap<>();
        params.put("user_id",userId);
        params.put("device_id",DevID);
        params.put("mode",mode+"");
        params.put("token",token);

        subscriptions.add(
                action.setWorkMode(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                // The reply text is ignored, so the view only learns that the
                                // write succeeded.
                                mView.onSetValueSuccuss();
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );
    }

    //设置快速采暖
    public void setFastHeating(int active) {
        Map<String,String>params=new HashMap<>();
        params.put("user_id",userId);
        params.put("device_id",DevID);
        // Any int is passed through without a range check, and 1 is sent as "1".
        params.put("active",active+"");
        params.put("token",token);

        // This is the only difference from setPreHeating, which builds the same map but calls
        // setPreHeatingONOFF.
        subscriptions.add(
                action.setFastHeatingONOFF(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<String>() {
                            @Override
                            protected void onSuccess(String activeState) {
                                mView.onSetValueSuccuss();
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );
    }

    //设置预热
    public void setPreHeating(int active) {
        Map<String,String>params=new HashMap<>();
        params.put("user_id",userId);
        params.put("device_id",DevID);
        params.put("active",active+"");
        params.put("token",token);
        subscriptions.add(
                action.setPreHeatingONOFF(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<String>() {
                            @Override
                            protected void onSuccess(String activeState) {
                                mView.onSetValueSuccuss();
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );
    }

    //设置温控方式
    public void setTempControlMode(int mode) {

            // This uses the same "mode" key as setWorkMode, so the two are told apart only by the
            // action they call.
            Map<String,String>params=new HashMap<>();
            params.put("user_id",userId);
            params.put("device_id",DevID);
            params.put("mode",mode+"");
            params.put("token",token);
            subscriptions.add(
                    action.setTempControlMode(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LNSubscriber<String>() {
                                @Override
                                protected void onSuccess(String modeState) {
                                    mView.onSetValueSuccuss();
                                }

                                @Override
                                protected void onFail(String msg) {
                                    mView.onError(msg);
                                }
                            })
            );


    }

    //设置季节
    public void setSeason(int season) {
        Map<String,String>params=new HashMap<>();
        params.put("user_id",userId);
        params.put("device_id",DevID);
        // The season value is sent as its decimal text with no check on its range.
        params.put("season",season+"");
        params.put("token",token);
        subscriptions.add(
                action.setSeason(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<String>() {
                            @Override
                            protected void onSuccess(String modeState) {
                                mView.onSetValueSuccuss();
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );

    }

    //设置开关
    public void setOnOFFState(int onOff) {
        Map<String,String>params=new HashMap<>();
        params.put("user_id",userId);
        params.put("device_id",DevID);
        // The power state goes under the on_off key, and the reply is reported through the same
        // shared success callback as the other setters.
        params.put("on_off",onOff+"");
        params.put("token",token);
        subscriptions.add(
                action.setONOFFState(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<String>() {
                            @Override
                            protected void onSuccess(String modeState) {
                                mView.onSetValueSuccuss();
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );
    }

    /**
     * Weather requests send the city name as given, with the user id and token but no device id,
     * and report their results through their own view callbacks.
     */
    public void get7DayWeather(String cityName) {
        subscriptions.add(
                weatherAction.get7DayWeather(cityName,userId,token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<LNWeeklyWeatherBean>() {
                            @Override
                            protected void onSuccess(LNWeeklyWeatherBean weeklyWeatherBean) {
                                mView.onGetWeeklyWeatherSuccess(weeklyWeatherBean);
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );
    }

    /**
     * This has the same flow as get7DayWeather, but it calls getWeather and delivers a single
     * LNWeatherBean.
     */
    public void getWeather(String cityName) {
        subscriptions.add(
                weatherAction.getWeather(cityName,userId,token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LNSubscriber<LNWeatherBean>() {
                            @Override
                            protected void onSuccess(LNWeatherBean weatherBean) {
                                mView.onGetWeatherSuccess(weatherBean);
                            }

                            @Override
                            protected void onFail(String msg) {
                                mView.onError(msg);
                            }
                        })
        );
    }

    /**
     * Only getThermostatDatas changes this flag, and the setters and weather calls never touch it.
     */
    public boolean isReading() {
        return isReading;
    }

    public void unSubscribe() {
        subscriptions.unsubscribe();
    }
}

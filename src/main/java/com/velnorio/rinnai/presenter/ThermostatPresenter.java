/*
 * Keeps a shared Gateway and Thermostat model in step with the device through ThermostatAction and
 * GatewayAction calls, reporting each outcome to a ThermostatView. Read calls copy fields from the
 * JSON response into the model objects passed to the constructor, then call the view's success
 * method. Write calls change the model only after the action reports success, so the model holds
 * values the device has confirmed. Credentials come from the "user" preferences; device ids, host
 * and port come from the models. All of these are captured at construction, and refreshProperty
 * captures them again so later requests use current values.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.GatewayAction;
import com.velnorio.core.biz.GatewayActionImplement;
import com.velnorio.core.biz.ThermostatAction;
import com.velnorio.core.biz.ThermostatActionImplement;
import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.viewInterface.ThermostatView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThermostatPresenter implements RefreshPresenter {

    private MainApplication context;
    private ThermostatView thermostatView;
    private ThermostatAction thermostatAction;
    private GatewayAction gatewayAction;
    private String userId;
    private String token;
    private Gateway gateway;
    private Thermostat thermostat;
    private String gatewayId;
    private String thermostatId;
    private String host;
    private String port;
    /**
     * Kept as a field so refreshProperty can read the same "user" preferences again.
     */
    private SharedPreferences preferences;

    /**
     * gateway and thermostat must be non-null, since their ids and address are read here. The
     * callbacks later mutate these same objects, so the caller sees the updates through its own
     * references.
     */
    public ThermostatPresenter(ThermostatView thermostatView, Gateway gateway, Thermostat thermostat) {
        this.thermostatView = thermostatView;
        context = MainApplication.getInstance();
        thermostatAction = new ThermostatActionImplement();
        gatewayAction = new GatewayActionImplement();
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");
        token = preferences.getString("token", "");
        this.gateway = gateway;
        this.thermostat = thermostat;
        gatewayId = gateway.getDeviceId();
        thermostatId = thermostat.getDeviceId();
        host = gateway.getHost();
        port = gateway.getPort();
    }

    public void getThermostatData() {
        // Fields are copied one key at a time. A JSONException partway through leaves earlier
        // fields updated and later ones unchanged. In that case the view gets the failed callback.
        thermostatAction.getThermostatData(userId, token, gatewayId, thermostatId,host,port, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Logger.d("ongetThermostatData Success:"+jsonObject);
                try {
                    // Numeric fields are read as double and narrowed to float; a response value of
                    // 21.5 is stored as 21.5f.
                    thermostat.setComfortTemp((float) jsonObject.getDouble("comfort_temp"));
                    thermostat.setEconomyTemp((float) jsonObject.getDouble("economy_temp"));
                    thermostat.setFrostTemp((float) jsonObject.getDouble("frost_temp"));
                    thermostat.setTargetTemp((float) jsonObject.getDouble("target_temp"));
                    thermostat.setCurrentTemp((float) jsonObject.getDouble("current_temp"));
                    thermostat.setWorkMode(jsonObject.getInt("mode"));
                    // Only the exact string "1" counts as true; "0", "2" or any other value gives
                    // false.
                    thermostat.setIsHeating(jsonObject.getString("heating_status").equals("1"));
                    thermostat.setHeatingEnabled(jsonObject.getString("heating_enable").equals("1"));
                    JSONObject boilerObject = jsonObject.getJSONObject("boiler");
                    // The boiler error carries three parts from one "error" object: status and
                    // lock as "1" flags, and an integer code.
                    gateway.getBoiler().setError(boilerObject.getJSONObject("error").getString("status").equals("1"),
                            boilerObject.getJSONObject("error").getString("lock").equals("1"),
                            boilerObject.getJSONObject("error").getInt("code"));
                    gateway.getBoiler().setWorkMode(boilerObject.getInt("work_mode"));
                    JSONObject wifiObject = jsonObject.getJSONObject("wifi_box");
                    gateway.setReceiverOnline(wifiObject.getString("receiver").equals("1"));
                    thermostatView.onGetThermostatSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed success response is reported through the same failed callback as
                    // a transport error, with code 2 and the network flag set.
                    thermostatView.onGetThermostatFailed(2, true);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatView.onGetThermostatFailed(errorCode, isNetworkException);
            }
        });

    }

    /**
     * Only the name is updated. Neither outcome notifies the view, and this call passes no host or
     * port.
     */
    public void getThermostatInfo() {
        thermostatAction.getThermostatInfo(userId, token, gatewayId, thermostatId, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    thermostat.setName(jsonObject.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {

            }
        });
    }

    public void getThermostatProgram(final int day) {
        thermostatAction.getThermostatProgram(userId, token, gatewayId, thermostatId, day,host,port, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Entries are written into the array returned by getProgram(day), one for each
                // element of the response's "program" array, in order.
                final int[] program = thermostat.getProgram(day);
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("program");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        program[i] = jsonArray.getInt(i);
                    }
                    JSONObject obj = jsonObject.getJSONObject("time_zone");
                    // The zone arrives as a string and is parsed, so "8" is stored as 8.
                    gateway.setTimeZone(Integer.parseInt(obj.getString("time_zone")));
                    gateway.setAutoDaylightSavingTime(obj.getString("auto_daylight").equals("1"));
                    thermostatView.onGetThermostatProgramSuccess(day);
                } catch (JSONException e) {
                    // On a parse error, and in onFailed below, the view is not notified at all.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {

            }
        });
    }

    public void setThermostatTemperature(final float temperature, final int tempMode) {
        thermostatAction.setThermostatTemperature(userId, token, gatewayId, thermostatId, tempMode, temperature,host,port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                // Model "1" stores the value under the slot chosen by tempMode: 0 is comfort, 1 is
                // economy and any other value is frost. Every other model stores it as comfort.
                // For example, model "1" with tempMode 2 sets the frost temp, while model "2" with
                // tempMode 1 sets the comfort temp.
                if (thermostat.getModel().equals("1")) {
                    if (tempMode == 0)
                        thermostat.setComfortTemp(temperature);
                    else if (tempMode == 1)
                        thermostat.setEconomyTemp(temperature);
                    else
                        thermostat.setFrostTemp(temperature);
                } else
                    thermostat.setComfortTemp(temperature);
                thermostatView.onSetThermostatTemperatureSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatView.onSetThermostatTemperatureFailed(errorCode, isNetworkException);
            }
        });
    }

    public void setThermostatWorkMode(final int workMode) {
        thermostatAction.setThermostatWorkMode(userId, token, gatewayId, thermostatId, workMode,host,port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                // workMode is stored only after the device confirms it, as with the temperature
                // setters.
                thermostat.setWorkMode(workMode);
                thermostatView.onSetThermostatWorkModeSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatView.onSetThermostatWorkModeFailed(errorCode, isNetworkException);
            }
        });
    }

    public void getWeather() {
        // The weather temperature is read as an int, unlike the float thermostat temperatures.
        gatewayAction.getWeather(userId, token, gatewayId, host, port, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Any exception here is caught, not just JSONException. A malformed response
                    // ends with the failed callback.
                    gateway.setWeather(jsonObject.getInt("temperature"), jsonObject.getString("weather"), jsonObject.getString("location"));
                    thermostatView.onGetWeatherSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    thermostatView.onGetWeatherFailed(2, true);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatView.onGetWeatherFailed(errorCode, isNetworkException);
            }
        });
    }

    public void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        // This request carries no host or port, and success changes no local model state; only the
        // view is told.
        gatewayAction.setWeatherLocation(userId, token, gatewayId, country, countryCode, province, city, owmId, zip, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                thermostatView.onSetWeatherLocationSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatView.onSetWeatherLocationFailed(errorCode, isNetworkException);
            }
        });
    }


    public void setTimeZone(final int timeZone, final boolean autoSet) {
        // autoSet is sent as "1" or "0". On success the time zone and the auto daylight flag are
        // stored locally.
        gatewayAction.setTimeZone(userId, token, gatewayId, String.valueOf(timeZone), autoSet ? "1" : "0", host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                gateway.setTimeZone(timeZone);
                gateway.setAutoDaylightSavingTime(autoSet);
                thermostatView.onSetTimeZoneSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatView.onSetTimeZoneFailed(errorCode, isNetworkException);
            }
        });
    }

    @Override
    public void refreshProperty() {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");
        token = preferences.getString("token", "");
        gatewayId = gateway.getDeviceId();
        thermostatId = thermostat.getDeviceId();
        host = gateway.getHost();
        port = gateway.getPort();
    }
}

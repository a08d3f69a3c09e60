/*
 * Drives the boiler screen for one gateway. The constructor resolves the gateway at the view's
 * position from the current user and caches its boiler, id, host and port, along with the stored
 * credentials. Each public method sends one request through BoilerAction or GatewayAction using
 * those values and reports to BoilerView, forwarding the error number and type on failure. Writes
 * update the cached Boiler only after the request succeeds, and reads copy response fields into
 * the Boiler or the Gateway. refreshProperty re-reads credentials and connection fields without
 * changing which gateway or boiler is used.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.BoilerAction;
import com.velnorio.core.biz.BoilerActionImplement;
import com.velnorio.core.biz.GatewayAction;
import com.velnorio.core.biz.GatewayActionImplement;
import com.velnorio.model.Boiler;
import com.velnorio.model.Gateway;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.viewInterface.BoilerView;

import org.json.JSONObject;

public class BoilerPresenter implements RefreshPresenter {

    private BoilerView boilerView;
    private BoilerAction boilerAction;
    private GatewayAction gatewayAction;
    private MainApplication context;
    private String userId;
    private String token;
    /**
     * Gateway at the view's position, resolved once in the constructor; the boiler, id, host and
     * port are read from it.
     */
    private Gateway gateway;
    /**
     * Cached Boiler that the success callbacks write into; refreshProperty does not fetch it
     * again.
     */
    private Boiler boiler;
    private String gatewayId;
    private String host;
    private String port;

    public BoilerPresenter(BoilerView boilerView) {
        this.boilerView = boilerView;
        this.boilerAction = new BoilerActionImplement();
        this.gatewayAction = new GatewayActionImplement();
        this.context = MainApplication.getInstance();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        // The view's gateway position is read only here, so the view must supply it before this
        // presenter is built.
        gateway = context.getCurrentUser().getGateway(boilerView.getGatewayPosition());
        gatewayId = gateway.getDeviceId();
        boiler = gateway.getBoiler();
        host = gateway.getHost();
        port = gateway.getPort();
    }

    public void getBoilerData() {
        // Boiler requests go to the host and port cached at construction or at the last refresh.
        boilerAction.getBoilerData(userId, token, gatewayId, host, port, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Setters apply in order. If a key is missing, earlier fields are already
                    // updated, later ones keep old values, and the view is told the fetch failed.
                    boiler.setHeatingCurrentTemperature((float) data.getDouble("heating_current_temp"));
                    boiler.setHeatingTargetTemperature((float) data.getDouble("heating_target_temp"));
                    // The int casts truncate toward zero: a max target of 79.6 becomes 79, and a
                    // DHW target of 45.9 becomes 45. The heating target keeps its fraction as a
                    // float.
                    boiler.setMaxHeatingTargetTemperature((int) data.getDouble("max_heating_target_temp"));
                    boiler.setHeatingTargetTempSettingOptions(data.getInt("heating_target_temp_setting_options"));
                    boiler.setOutdoorProbeTemperature((float) data.getDouble("outdoor_probe_temp"));
                    boiler.setDhwCurrentTemperature((float) data.getDouble("dhw_current_temp"));
                    boiler.setDhwTargetTemperature((int) data.getDouble("dhw_target_temp"));
                    boiler.setSystemPressure((float) data.getDouble("system_pressure"));
                    // error is a nested object read three times: status and lock become booleans
                    // that are true only for "1", and code is read as an int.
                    boiler.setError(data.getJSONObject("error").getString("status").equals("1"), data.getJSONObject("error").getString("lock").equals("1"), data.getJSONObject("error").getInt("code"));
                    // For these flags, only the string "1" is read as true.
                    boiler.setFlameStatus(data.getString("flame_status").equals("1"));
                    boiler.setHeatingStatus(data.getString("heating_status").equals("1"));
                    boiler.setHeatingEnable(data.getString("heating_enable").equals("1"));
                    boiler.setWorkMode(data.getInt("work_mode"));
                    boiler.setOtCmdStandNum(data.getInt("OT_cmd_stand_num"));
                    boiler.setDhwActive(data.getString("dhw_active").equals("1"));
                    boilerView.onGetBoilerDataSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    boilerView.onGetBoilerDataFailed(2, true);
                }
            }

            // On failure the cached boiler keeps its previous values.
            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onGetBoilerDataFailed(error_number, type);
            }
        });
    }

    /**
     * The cached work mode changes only after the server accepts the new value; on failure the old
     * value stays.
     */
    public void setBoilerWorkMode(final int workMode) {
        boilerAction.setBoilerWorkMode(userId, token, gatewayId, workMode, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boiler.setWorkMode(workMode);
                boilerView.onSetWorkModeSuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onSetWorkModeFailed(error_number, type);
            }
        });
    }

    public void resetBoiler() {
        boilerAction.resetBoiler(userId, token, gatewayId, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boilerView.onResetBoilerSuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onResetBoilerFailed(error_number, type);
            }
        });
    }

    /**
     * The string is sent as is and parsed with Integer.parseInt only after success, so it must be
     * a whole number such as "45". A value like "45.5" would throw inside the success callback.
     */
    public void setHeatingTargetTemperature(final String temperature) {
        boilerAction.setHeatingTargetTemp(userId, token, gatewayId, temperature, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Stored as an int, although getBoilerData stores this field with its fraction, so
                // a reading like 21.5 is replaced by the whole number sent.
                boiler.setHeatingTargetTemperature(Integer.parseInt(temperature));
                boilerView.onSetHeatingTargetTemperatureSuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onSetHeatingTargetTemperatureFailed(error_number, type);
            }
        });
    }

    public void setMaxHeatingTargetTemperature(final String temperature) {
        boilerAction.setMaxHeatingTargetTemp(userId, token, gatewayId, temperature, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // Same rule as the heating target: the string must be a whole number and is parsed
                // only after the server accepts it.
                boiler.setMaxHeatingTargetTemperature(Integer.parseInt(temperature));
                boilerView.onSetMaxHeatingTargetTemperatureSuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onSetMaxHeatingTargetTemperatureFailed(error_number, type);
            }
        });
    }

    public void setDHWTargetTemperature(final String temperature) {
        boilerAction.setDHWTargetTemperature(userId, token, gatewayId, temperature, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                // DHW target follows the same parse-after-success rule.
                boiler.setDhwTargetTemperature(Integer.parseInt(temperature));
                boilerView.onSetDHWTargetTemperatureSuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onSetDHWTargetTemperatureFailed(error_number, type);
            }
        });
    }

    /**
     * Stores temperature, weather text and location on the shared Gateway object, not on the
     * boiler.
     */
    public void getWeather() {
        gatewayAction.getWeather(userId, token, gatewayId, host, port, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // A missing key or a non-numeric temperature throws before setWeather runs, so
                    // the gateway's weather is unchanged and the view gets error 2.
                    gateway.setWeather(data.getInt("temperature"), data.getString("weather"), data.getString("location"));
                    boilerView.onGetWeatherSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    boilerView.onGetWeatherFailed(2, true);
                }
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onGetWeatherFailed(error_number, type);
            }
        });
    }

    /**
     * Sends the location with the credentials and gateway id but no host or port. Nothing is
     * stored locally on success, so the gateway's weather fields stay as they are until getWeather
     * runs again.
     */
    public void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        gatewayAction.setWeatherLocation(userId, token, gatewayId, country, countryCode, province, city, owmId, zip, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                boilerView.onSetWeatherLocationSuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                boilerView.onSetWeatherLocationFailed(error_number, type);
            }
        });
    }

    @Override
    public void refreshProperty() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
        gatewayId = gateway.getDeviceId();
        host = gateway.getHost();
        port = gateway.getPort();
    }
}

/*
 * Reads and edits a thermostat's per-day heating program through ThermostatAction and mirrors
 * confirmed results into the shared Thermostat model for a ThermostatProgramView. The user id and
 * token come from the "user" preferences, and the gateway id, thermostat id, host and port come
 * from the passed models. All of them are captured once in the constructor and are not refreshed
 * afterwards. The model changes only on success: a fetched program is copied in, a set slot is
 * recorded, or a template day is applied to the chosen days.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.ThermostatAction;
import com.velnorio.core.biz.ThermostatActionImplement;
import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.viewInterface.ThermostatProgramView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThermostatProgramPresenter {

    private MainApplication context;
    private ThermostatProgramView thermostatProgramView;
    private ThermostatAction thermostatAction;
    private String userId;
    private String token;
    private Gateway gateway;
    private Thermostat thermostat;
    private String gatewayId;
    private String thermostatId;
    private String host;
    private String port;

    /**
     * gateway and thermostat must be non-null. The callbacks mutate these same objects, so other
     * holders of them see the new program.
     */
    public ThermostatProgramPresenter(ThermostatProgramView thermostatProgramView, Gateway gateway, Thermostat thermostat) {
        this.thermostatProgramView = thermostatProgramView;
        thermostatAction = new ThermostatActionImplement();
        context = MainApplication.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");
        token = preferences.getString("token", "");
        this.gateway = gateway;
        this.thermostat = thermostat;
        gatewayId = gateway.getDeviceId();
        thermostatId = thermostat.getDeviceId();
        host = gateway.getHost();
        port = gateway.getPort();
    }

    public void getThermostatProgram(final int day) {
        thermostatAction.getThermostatProgram(userId, token, gatewayId, thermostatId, day, host, port, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Each element of the response's "program" array overwrites the matching index of
                // the model's array for that day, in order.
                final int[] program = thermostat.getProgram(day);
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("program");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        program[i] = jsonArray.getInt(i);
                    }
                    thermostatProgramView.onGetThermostatProgramSuccess(day);
                } catch (JSONException e) {
                    // A parse error is only printed; the view gets neither a success nor a failure
                    // callback here, unlike a transport failure in onFailed.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatProgramView.onGetThermostatProgramFailed(errorCode, isNetworkException);
            }
        });

    }

    public void setThermostatProgram(final int startTime, final int endTime, final int temperatureIndex, final int day) {
        // The action takes day before the time range, while the model's setProgram below takes it
        // last; keep both argument orders as they are.
        thermostatAction.setThermostatProgram(userId, token, gatewayId, thermostatId, day, startTime, endTime,
                temperatureIndex, host, port, new ActionCallBackListener<String>() {
                    @Override
                    public void onSuccess(String string) {

                        // The local program changes only after the device accepts the slot, so a
                        // failed call leaves the model as it was.
                        thermostat.setProgram(startTime, endTime, temperatureIndex, day);
                        thermostatProgramView.onSetThermostatProgramSuccess(day);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                        thermostatProgramView.onSetThermostatProgramFailed(errorCode, isNetworkException);
                    }
                });
    }

    public void applyProgramToOtherDays(final int dayTemplate, final boolean[] appliedDays) {
        thermostatAction.applyProgramToOtherDays(userId, token, gatewayId, thermostatId, dayTemplate, appliedDays, host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                // Exactly seven days are checked, so appliedDays must have at least seven entries.
                // For example, dayTemplate 0 with appliedDays true at indexes 2 and 4 gives days 2
                // and 4 the program that getProgram(0) returns.
                for (int i = 0; i < 7; i++) {
                    if (appliedDays[i]) {
                        thermostat.setProgram(thermostat.getProgram(dayTemplate), i);
                    }
                }
                thermostatProgramView.onApplyProgramSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                thermostatProgramView.onApplyProgramFailed(errorCode, isNetworkException);
            }
        });
    }

}

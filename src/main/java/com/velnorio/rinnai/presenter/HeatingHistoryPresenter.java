/*
 * Fetches a thermostat's heating records for a date range and hands them to the view as
 * HeatingHistory objects. The constructor runs once and keeps the stored user id and token. It
 * also keeps the ids, host and port of the gateway and thermostat the view points at by position.
 * getHeatingHistory passes all of these, with the two dates, to ThermostatAction. It then turns
 * the returned JSON array into an array of records, or forwards the failure to the view.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.ThermostatAction;
import com.velnorio.core.biz.ThermostatActionImplement;
import com.velnorio.model.Gateway;
import com.velnorio.model.HeatingHistory;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.viewInterface.HeatingHistoryView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class description: Presenter for heating history page
 */
public class HeatingHistoryPresenter {

    private HeatingHistoryView heatingHistoryView;
    private ThermostatAction thermostatAction;

    private MainApplication context;
    private String userId;
    private String token;
    private Gateway gateway;
    private String gatewayId;
    private Thermostat thermostat;
    private String thermostatId;
    private String host;
    private String port;

    public HeatingHistoryPresenter(HeatingHistoryView view) {
        heatingHistoryView = view;
        context = MainApplication.getInstance();
        thermostatAction = new ThermostatActionImplement();

        // A missing key yields an empty string rather than null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = sharedPreferences.getString("id", "");
        this.token = sharedPreferences.getString("token", "");

        // Positions come from the view and are used as given, so the current user must be set and
        // both positions valid before this presenter is built. Host and port are read once here
        // and are not refreshed later.
        gateway = context.getCurrentUser().getGateway(view.getGatewayPosition());
        gatewayId = gateway.getDeviceId();
        thermostat = gateway.getThermostat(view.getThermostatPosition());
        thermostatId = thermostat.getDeviceId();
        host = gateway.getHost();
        port = gateway.getPort();
    }

    public void getHeatingHistory(String startDate, String endDate) {
        thermostatAction.getHeatingHistory(userId, token, gatewayId, thermostatId, startDate, endDate, host, port, new ActionCallBackListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                // Each slot is created before its entry is parsed. An entry whose JSON read fails
                // reports the fetch as failed instead of showing a half-filled record.
                HeatingHistory[] heatingHistories = new HeatingHistory[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    heatingHistories[i] = new HeatingHistory();
                    try {
                        JSONObject jsonObject = array.getJSONObject(i);
                        heatingHistories[i].setRecordTime(jsonObject.getString("record_time"));
                        heatingHistories[i].setCurrentTemperature(Float.parseFloat(jsonObject.getString("current_temp")));
                        heatingHistories[i].setTargetTemperature(Float.parseFloat(jsonObject.getString("target_temp")));
                        // Only the exact string "1" marks heating as on; "0", "true" or any other
                        // text gives false. Temperatures and work mode arrive as strings and are
                        // parsed, so "21.5" becomes 21.5f.
                        heatingHistories[i].setHeatingStatus(jsonObject.getString("heating_status").equals("1"));
                        heatingHistories[i].setWorkMode(Integer.parseInt(jsonObject.getString("work_mode")));
                    } catch (JSONException e) {
                        heatingHistoryView.onGetHeatingHistoryFailed(2, true);
                        return;
                    }
                }
                // Reached only when every entry parsed; an empty array gets here at once and
                // yields a zero-length array.
                heatingHistoryView.onGetHeatingHistorySuccess(heatingHistories);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, boolean actionFailed) {
                // Server or transport failures keep their own code and flag, unlike the parse
                // failure above.
                heatingHistoryView.onGetHeatingHistoryFailed(errorCode, actionFailed);
            }
        });
    }


}

package com.velnorio.rinnai.viewInterface;

import com.velnorio.model.HeatingHistory;

/**
 * Heating history chart; the presenter reads which gateway and thermostat to query.
 */
public interface HeatingHistoryView {
    int getGatewayPosition();
    int getThermostatPosition();
    void onGetHeatingHistorySuccess(HeatingHistory[] heatingHistories);
    void onGetHeatingHistoryFailed(int errorCode, boolean isDirectShow);
}

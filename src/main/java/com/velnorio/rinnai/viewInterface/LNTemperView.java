package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.ThermostatBean;

/**
 * LN temperature screens: device data and the result of setting a value.
 */
public interface LNTemperView {
    void ongetThermostatDatasSuccess(ThermostatBean thermostatBean);
    void onSetTemperSuccess(String result);
    void onError(String error);
}

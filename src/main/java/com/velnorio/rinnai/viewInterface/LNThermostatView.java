package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.beans.ThermostatBean;

/**
 * LN device main screen: device data, weather, and the result of each setting.
 */
public interface LNThermostatView {
    void ongetThermostatDatasSuccess(ThermostatBean thermostatBean);
    void onGetWeatherSuccess(LNWeatherBean model);
    void onGetWeeklyWeatherSuccess(LNWeeklyWeatherBean weeklyWeatherBean);
    void onSetValueSuccuss();
    void onError(String message);
}

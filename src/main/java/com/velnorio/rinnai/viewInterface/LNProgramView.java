package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.ThermostatBean;

/**
 * LN heating program screens; they get the device data the programs are read from.
 */
public interface LNProgramView {
    void ongetThermostatDatasSuccess(ThermostatBean thermostatBean);
    void onError(String msg);
}

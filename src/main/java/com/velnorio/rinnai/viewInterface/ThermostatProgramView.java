package com.velnorio.rinnai.viewInterface;

/**
 * Weekly program screen: the program editor reads and writes the edited slot through it, and the
 * presenter reports each request's result.
 */
public interface ThermostatProgramView {
    int getGatewayPosition();
    int getThermostatPosition();
    float[] getProgramEditData();
    void setProgramEditData(int start, int end, int temperature_int, int temperature_float);
    void applyProgramToOtherDays(boolean[] choice);
    void onGetThermostatProgramSuccess(int day);
    void onGetThermostatProgramFailed(int errorCode, boolean isNetworkException);
    void onSetThermostatProgramSuccess(int day);
    void onSetThermostatProgramFailed(int errorCode, boolean isNetworkException);
    void onApplyProgramSuccess();
    void onApplyProgramFailed(int errorCode, boolean isNetworkException);
}

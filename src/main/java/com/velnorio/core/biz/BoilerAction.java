/*
 * Declares asynchronous boiler operations that return nothing and report their outcome later
 * through an ActionCallBackListener. Each call takes the user id, token and gateway id, then any
 * value to write, then host and port, with the listener last. Reads deliver a String, except
 * getBoilerData and getWorkedHours, which deliver a JSONObject, and getAlarmRecord, which delivers
 * a JSONArray. Writes always deliver a String. Every value to write is a String except the work
 * mode, which is an int.
 */
package com.velnorio.core.biz;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Boiler calls addressed by userId, token and gatewayId, with results through the listener.
 */
public interface BoilerAction {

    //获取燃气锅炉数据
    void getBoilerData(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<JSONObject> listener);

    //设置燃气锅炉工作模式
    void setBoilerWorkMode(String userId, String token, String gatewayId, int mode, String host, String port, ActionCallBackListener<String> listener);

    /**
     * Reset sends no value, only the identifiers and host/port.
     */
    void resetBoiler(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);

    //设置采暖模式下的目标水温
    void setHeatingTargetTemp(String userId, String token, String gatewayId, String temperature, String host, String port, ActionCallBackListener<String> listener);
    //设置采暖模式条件目标水温设置范围的上限
    void setMaxHeatingTargetTemp(String userId, String token, String gatewayId, String maxTemperature, String host, String port, ActionCallBackListener<String> listener);
    /**
     * option is the value written for the setting options.
     */
    void setHeatingTargetTempSettingOptions(String userId, String token, String gatewayId, String option, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Writes the DHW target temperature; value is a String, and the interface fixes no unit or
     * range for it.
     */
    void setDHWTargetTemperature(String userId, String token, String gatewayId, String value, String host, String port, ActionCallBackListener<String> listener);
    //读出系统压力
    void getSystemPressure(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    //读出采暖模式下的水温设置值
    void getHeatingTargetTemperature(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    //读出采暖模式条件目标水温设置范围的上限
    void getMaxHeatingTargetTemperature(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Read counterpart of setHeatingTargetTempSettingOptions; the option comes back as a String.
     */
    void getHeatingTargetTempSettingOptions(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    //读出热水出水设定温度
    void getDHWTargetTemperature(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Reads the heating flow temperature as a String, so callers parse it themselves.
     */
    void getHeatingFlowTemperature(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Reads the DHW current temperature, separate from the target read by getDHWTargetTemperature;
     * delivered as a String.
     */
    void getDHWCurrentTemperature(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    //读出此时火焰状态
    void getFlameStatus(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    //读出采暖小时数
    void getHeatingHours(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Unlike getHeatingHours, which delivers a String, this delivers a JSONObject, so its listener
     * is typed differently.
     */
    void getWorkedHours(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<JSONObject> listener);
    //读出当前燃烧功率
    void getModulationRatio(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Reads the hot water flow rate as a String, with no unit fixed by this interface.
     */
    void getHotWaterFlowRate(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * The only call whose listener receives a JSONArray; the array may hold any number of records,
     * including none.
     */
    void getAlarmRecord(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<JSONArray> listener);
    //读诊断参数
    void getTSP(String userId, String token, String gatewayId, String tspId, String host, String port, ActionCallBackListener<String> listener);
    /**
     * Writes tspValue to the entry named by tspId, the same id getTSP reads; both are Strings.
     */
    void setTSP(String userId, String token, String gatewayId, String tspId, String tspValue, String host, String port, ActionCallBackListener<String> listener);
    
}

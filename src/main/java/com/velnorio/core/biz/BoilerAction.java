package com.velnorio.core.biz;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Boiler calls addressed by userId, uuid and serialNumber, with results through the listener.
 * getBoilerData takes hcId before op; every other method takes op before hcId.
 */
public interface BoilerAction {

    //获取燃气锅炉数据
    void getBoilerData(String userId, String uuid, String serialNumber, String hcId, String op, ActionCallBackListener<JSONObject> listener);

    //设置燃气锅炉工作模式
    void setBoilerWorkMode(String userId, String uuid, String serialNumber, int mode, String op, String hcId, ActionCallBackListener<String> listener);

    /**
     * Reset sends no value, only the identifiers and op/hcId.
     */
    void resetBoiler(String userId, String uuid, String serialNumber, String op, String hcid, ActionCallBackListener<String> listener);

    //设置采暖模式下的目标水温
    void setHeatingTargetTemp(String userId, String uuid, String serialNumber, String temperature, String op, String hcId, ActionCallBackListener<String> listener);
    //设置采暖模式条件目标水温设置范围的上限
    void setMaxHeatingTargetTemp(String userId, String uuid, String serialNumber, String maxTemperature, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * cardNo is the value written for the setting options.
     */
    void setHeatingTargetTempSettingOptions(String userId, String uuid, String serialNumber, String cardNo, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Writes the hot water target temperature; value is a String.
     */
    void setDHWTargetTemperature(String userId, String uuid, String serialNumber, String value, String op, String hcId, ActionCallBackListener<String> listener);
    //读出系统压力
    void getSystemPressure(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    //读出采暖模式下的水温设置值
    void getHeatingTargetTemperature(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    //读出采暖模式条件目标水温设置范围的上限
    void getMaxHeatingTargetTemperature(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    void getHeatingTargetTempSettingOptions(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    //读出热水出水设定温度
    void getDHWTargetTemperature(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Reads the heating flow temperature as a String.
     */
    void getHeatingFlowTemperature(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Reads the current hot water temperature as a String.
     */
    void getDHWCurrentTemperature(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    //读出此时火焰状态
    void getFlameStatus(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    //读出采暖小时数
    void getHeatingHours(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Worked hours arrive as a JSONObject, unlike the String readings.
     */
    void getWorkedHours(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<JSONObject> listener);
    //读出当前燃烧功率
    void getModulationRatio(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Reads the hot water flow rate as a String.
     */
    void getHotWaterFlowRate(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Alarm records arrive as a JSONArray.
     */
    void getAlarmRecord(String userId, String uuid, String serialNumber, String op, String hcId, ActionCallBackListener<JSONArray> listener);
    //读诊断参数
    void getTSP(String userId, String uuid, String serialNumber, String tspId, String op, String hcId, ActionCallBackListener<String> listener);
    /**
     * Writes tspValue to tspId; getTSP reads the same id back.
     */
    void setTSP(String userId, String uuid, String serialNumber, String tspId, String tspValue, String op, String hcId, ActionCallBackListener<String> listener);
    
}

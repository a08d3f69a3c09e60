package com.velnorio.core.biz;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asynchronous thermostat operations. Each result or error comes back only through the listener
 * that is passed in.
 */
public interface ThermostatAction {
	
	/**
	 * Takes host and port, while getThermostatInfo identifies the thermostat only by gateway id
	 * and thermostat id.
	 */
	void getThermostatData(String userId, String token, String gwId, String thermostatId, String host, String port, ActionCallBackListener<JSONObject> listener);

	void getThermostatInfo(String userId,String token,String gateway_id,String thermostat_id,ActionCallBackListener<JSONObject> listener);
	/**
	 * 根据userId,token,gwID,设备ID获取这个恒温器的程序
	 * @param userId
	 * @param token
	 * @param gwId
	 * @param thermostatId
	 * @param day
	 * @param host
	 * @param port
	 * @param listener
	 */
	void getThermostatProgram(String userId, String token, String gwId, String thermostatId, int day, String host, String port, ActionCallBackListener<JSONObject> listener);

	/**
	 *  设置恒温期手动温度，或者设置Auto模式的温度偏移
	 */
	void setThermostatTemperature(String userId, String token, String gwId, String thermostatId, int tempMode, float temperature, String host, String port, ActionCallBackListener<String> listener);

	/**
	 * 设置恒温期工作模式
	 * @param userId
	 * @param token
	 * @param gwId
	 * @param thermostatId
	 * @param workMode
	 * @param host
	 * @param port
	 * @param listener
	 */
	void setThermostatWorkMode(String userId, String token, String gwId, String thermostatId, int workMode, String host, String port, ActionCallBackListener<String> listener);
	
	/**
	 * 设置恒温器程序
	 * @param userId
	 * @param token
	 * @param gwId
	 * @param thermostatId
	 * @param day
	 * @param startTime
	 * @param endTime
	 * @param temperatureIndex
	 * @param host
	 * @param port
	 * @param listener
	 */
	void setThermostatProgram(String userId, String token, String gwId, String thermostatId, int day, int startTime, int endTime, int temperatureIndex, String host, String port, ActionCallBackListener<String> listener);
	
	/**
	 * 对其他天应用该天的设置
	 * @param userId
	 * @param token
	 * @param gwId
	 * @param thermostatId
	 * @param day
	 * @param applyDays
	 * @param host
	 * @param port
	 * @param listener
	 */
	void applyProgramToOtherDays(String userId, String token, String gwId, String thermostatId, int day, boolean[] applyDays, String host, String port, ActionCallBackListener<String> listener);
	
	/**
	 * History is returned as a JSONArray. Start and end are plain strings, and no format is
	 * enforced by this interface.
	 */
	void getHeatingHistory(String userId, String token, String gwId, String thermostatId, String start, String end, String host, String port, ActionCallBackListener<JSONArray> listener);
}

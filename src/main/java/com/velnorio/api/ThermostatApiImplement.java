/*
 * Builds request URLs and value maps for the thermostat and boiler endpoints, then sends each one
 * through HttpEngine, with one method per ThermostatApi call. Read calls put every identifier into
 * the URL path as name/value segments and issue a GET. Write calls use a fixed path ending and
 * pass their values as a string map to a PUT. Each method picks a Gson TypeToken for the payload
 * shape it expects: JSONObject for single records, JSONArray for history and String for writes. An
 * exception thrown by the request is printed and turned into a failed ApiResponse, so a failed
 * request reaches the caller as a response object rather than as an exception.
 */
package com.velnorio.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThermostatApiImplement implements ThermostatApi {

	/**
	 * Code carried by the failure ApiResponse that each catch block builds, whatever the exception
	 * was and not only for timeouts.
	 */
	private final static int ERROR_TIME_OUT = 2;
	@Override
	public ApiResponse getThermostatData(String user_id, String token, String boiler_id,String thermostat_id,String host,String port) {
		// Values are appended as given, without URL encoding, unlike the time values in
		// getHeatingHistory. For example, boiler_id "B1", user_id "7" and token "t" end the URL
		// with "boilers/data/device_id/B1/user_id/7/token/t".
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(ConstParameter.BASE_SUB_URL).append("boilers/data").append("/device_id/")
				                                                                                               .append(boiler_id).append("/user_id/").append(user_id)
				                                                                                               .append("/token/").append(token).toString();
		ApiResponse response;
		// The anonymous TypeToken subclass keeps the generic argument at runtime, so HttpEngine
		// receives the full ApiResponse<JSONObject> type to parse the body into.
		Type type = new TypeToken<ApiResponse<JSONObject>>() {
		}.getType();
		try {
			response = HttpEngine.doGet(url, null, type);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, not only a timeout, becomes an unsuccessful response with message
			// "ERROR_TIME_OUT" and code 2.
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	@Override
	public ApiResponse getThermostatInfo(String user_id, String token, String wifi_box_id, String thermostat_id) {
		// SUB_THERMOSTAT_URL is inherited from the ThermostatApi interface. For example, user 7,
		// token t, box W1 and thermostat T2 give
		// ".../info/user_id/7/token/t/wifi_box_id/W1/thermostat_id/T2".
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_THERMOSTAT_URL).append("info")
				                                                                                         .append("/user_id/").append(user_id).append("/token/").append(token)
				                                                                                         .append("/wifi_box_id/").append(wifi_box_id)
				                                                                                         .append("/thermostat_id/").append(thermostat_id)
				                                                                                         .toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<JSONObject>>() {
		}.getType();
		try {
			response = HttpEngine.doGet(url, null, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	
	@Override
	public ApiResponse getThermostatProgram(String user_id, String token, String wifi_box_id, String thermostat_id, int day, String host, String port) {
		// The int day is appended in decimal, then port and host follow as their own segments
		// after thermostat_id, giving for example ".../day/3/port/80/host/h".
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_THERMOSTAT_URL).append("program")
				                                                                                         .append("/user_id/").append(user_id).append("/token/").append(token)
				                                                                                         .append("/wifi_box_id/").append(wifi_box_id)
				                                                                                         .append("/thermostat_id/").append(thermostat_id).append("/day/").append(day).append("/port/").append(port)
				                                                                                         .append("/host/").append(host)
				                                                                                         .toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<JSONObject>>() {
		}.getType();
		try {
			response = HttpEngine.doGet(url, null, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	
	@Override
	public ApiResponse setThermostatTemperature(String user_id, String token, String wifi_box_id, String thermostat_id, int temp_mode, float temperature, String host, String port) {
		// Write calls use a bare endpoint path, and every value travels in the map passed to doPut
		// instead of in the URL.
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_THERMOSTAT_URL).append("temperature")
				                                                                                         .toString();
		ApiResponse response;
		// The payload is parsed as ApiResponse<String> rather than JSONObject, the same as the
		// other write calls in this class.
		Type type = new TypeToken<ApiResponse<String>>() {
		}.getType();
		Map<String, String> header = new HashMap<String, String>();
		header.put("user_id", user_id);
		header.put("token", token);
		header.put("wifi_box_id", wifi_box_id);
		header.put("thermostat_id", thermostat_id);
		// Numbers become strings by concatenation: temp_mode 1 becomes "1", float temperature
		// 21.5f becomes "21.5" and 21f becomes "21.0".
		header.put("temp_mode", temp_mode+"");
		header.put("temperature", temperature+"");
		header.put("port", port);
		header.put("host", host);
		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	
	@Override
	public ApiResponse setThermostatWorkMode(String user_id, String token, String wifi_box_id, String thermostat_id, int mode, String host, String port) {
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_THERMOSTAT_URL).append("mode")
				                                                                                         .toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>() {
		}.getType();
		Map<String, String> header = new HashMap<String, String>();
		header.put("user_id", user_id);
		header.put("token", token);
		header.put("wifi_box_id", wifi_box_id);
		header.put("thermostat_id", thermostat_id);
		// mode is sent as its decimal string, so 2 becomes "2".
		header.put("mode", mode+"");
		header.put("port", port);
		header.put("host", host);
		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	
	@Override
	public ApiResponse setThermostatProgram(String user_id, String token, String wifi_box_id, String thermostat_id, int day, int start_time, int end_time, int temperature, String host, String port) {
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_THERMOSTAT_URL).append("program")
				                                                                                         .toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>() {
		}.getType();
		Map<String, String> header = new HashMap<String, String>();
		header.put("user_id", user_id);
		header.put("token", token);
		header.put("wifi_box_id", wifi_box_id);
		header.put("thermostat_id", thermostat_id);
		// All four ints are sent in decimal with no unit conversion here, so start_time 360 and
		// end_time 480 become "360" and "480".
		header.put("day", day+"");
		header.put("start_time", start_time+"");
		header.put("end_time", end_time+"");
		header.put("temperature", temperature+"");
		header.put("port", port);
		header.put("host", host);
		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	
	@Override
	public ApiResponse applyProgramToOtherDays(String user_id, String token, String wifi_box_id, String thermostat_id,int day, boolean[] isdays, String host, String port) {
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_THERMOSTAT_URL).append("program_apply")
				                                                                                         .toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>() {
		}.getType();
		Map<String, String> header = new HashMap<String, String>();
		header.put("user_id", user_id);
		header.put("token", token);
		header.put("wifi_box_id", wifi_box_id);
		header.put("thermostat_id", thermostat_id);
		// The source day goes under the key day_template, not under day as in the other program
		// calls.
		header.put("day_template", day+"");
		// isdays is read by fixed index from 0 for Sunday to 6 for Saturday, so it needs at least
		// seven entries. A shorter array throws ArrayIndexOutOfBoundsException here, outside the
		// try, and that exception reaches the caller. Each flag is sent as "1" or "0".
		header.put("sun", isdays[0]?"1":"0");
		header.put("mon", isdays[1]?"1":"0");
		header.put("tues", isdays[2]?"1":"0");
		header.put("wed", isdays[3]?"1":"0");
		header.put("thur", isdays[4]?"1":"0");
		header.put("fri", isdays[5]?"1":"0");
		header.put("sat", isdays[6]?"1":"0");
		header.put("port", port);
		header.put("host", host);
		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
	
	
	@Override
	public ApiResponse getHeatingHistory(String user_id, String token, String wifi_box_id, String thermostat_id, String start_time, String end_time, String host, String port){
		// The outer try covers URL building and Uri.encode as well as the request, and returns the
		// same failure response if anything inside it throws.
		try {
			// Unlike the other thermostat reads, this path starts from BASE_SUB_URL. Only the two
			// time strings pass through Uri.encode, so a space becomes "%20" and "10:30" becomes
			// "10%3A30".
			String url = new StringBuilder(ConstParameter.BASE_HOST).append(ConstParameter.BASE_SUB_URL).append("thermostats/heating_history")
					                                                                                                           .append("/user_id/").append(user_id).append("/token/").append(token)
					                                                                                                           .append("/wifi_box_id/").append(wifi_box_id)
					                                                                                                           .append("/thermostat_id/").append(thermostat_id).append("/start_time/")
					                                                                                                           .append(Uri.encode(start_time)).append("/end_time/").append(Uri.encode(end_time))
					                                                                                                           .append("/port/").append(port).append("/host/").append(host)
					                                                                                                           .toString();
			ApiResponse response;
			// History is parsed as a JSONArray payload, the only list type used in this class.
			Type type = new TypeToken<ApiResponse<JSONArray>>() {
			}.getType();
			try {
				response = HttpEngine.doGet(url, null, type);
			} catch (Exception e) {
				e.printStackTrace();
				response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
			}
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
	}
}

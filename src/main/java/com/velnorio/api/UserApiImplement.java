/*
 * Sends account operations, such as login, password changes and profile data, to the server
 * through HttpEngine, with one method per UserApi call. Each method forms a URL either from
 * BASE_HOST plus the SUB_USER_URL path or from BASE_URL with a fixed segment. It then collects the
 * values in a string map and uses GET, PUT, POST or a file upload. A Gson TypeToken in each method
 * tells HttpEngine how to type the payload. Each request call is wrapped so that an exception is
 * printed and returned as a failed ApiResponse with code ERROR_TIME_OUT.
 */
package com.velnorio.api;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserApiImplement implements UserApi {

	/**
	 * Code used by every failure response built in this class; it has the same value as the
	 * constant in ThermostatApiImplement.
	 */
	private final static int ERROR_TIME_OUT = 2;
	
	@Override
	public ApiResponse checkNetSpeed(String userId, String token) {
		// Requests the boiler list path under BASE_URL and parses the payload as a JSONArray. For
		// example, userId 7 and token t give "Boilers/list/user_id/7/token/t".
		String url = new StringBuilder(ConstParameter.BASE_URL).append("Boilers/list/").append("user_id/").append(userId).append("/token/").append(token).toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<JSONArray>>(){}.getType();
		try {
			response = HttpEngine.doGet(url, null, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse login(String userName, String password, String clientId) {
		// Logs the server base in use before the request, so the log shows which host the login
		// went to.
		Log.d("检查所选服务器 - api - login", ConstParameter.BASE_HOST);
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_USER_URL).append("login").toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<JSONObject>>(){}.getType();
		// Credentials go in the PUT map, not in the URL, and the user name is sent under the key
		// phone.
		Map<String, String> header = new HashMap<String, String>();
		header.put("password", password);
		header.put("phone", userName);
		header.put("client_id", clientId);

		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse register(String userName, String pw, String email, String phoneNum, String country, String countryCode, String province,
			String city, String owmId, String zip, String language) {
		// Registration targets the SUB_USER_URL path itself with no extra segment. It sends user
		// name, password, email and phone in the map.
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_USER_URL).toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>(){}.getType();
		Map<String, String> header = new HashMap<String, String>();
		header.put("username", userName);
		header.put("password", pw);
		header.put("email", email);
		header.put("phone", phoneNum);
		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse setPortrait(String userId, String token, String portraitPath, String name) {
		String url = new StringBuilder(ConstParameter.BASE_URL).append("Users/portrait").toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>(){}.getType();
		// uploadFile receives text fields and files in separate maps.
		Map<String, String> param = new HashMap<>();
		param.put("user_id", userId);
		param.put("name", name);
		param.put("token", token);
		Map<String, File> fileparam = new HashMap<>();
		// The image is sent under the field name image. new File only wraps the path and does not
		// check that the file exists.
		fileparam.put("image", new File(portraitPath));
		try {
			response = HttpEngine.uploadFile(url, param, fileparam, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse getPortrait(String userId, String token) {
		// GET with identifiers in the path under BASE_URL; the portrait record is parsed as a
		// JSONObject.
		String url = new StringBuilder(ConstParameter.BASE_URL).append("Users/portrait/").append("user_id/").append(userId).append("/token/").append(token).toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<JSONObject>>(){}.getType();
		try {
			response = HttpEngine.doGet(url, null, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse changePassword(String userId, String token, String currentPwd, String newPwd) {
		
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_USER_URL).append("password").toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>(){}.getType();
		// Sent by PUT with the current password alongside the new one, under the keys
		// current_password and new_password.
		Map<String, String> param = new HashMap<String, String>();
		param.put("user_id", userId);
		param.put("token", token);
		param.put("current_password", currentPwd);
		param.put("new_password", newPwd);
		
		try {
			response = HttpEngine.doPut(url, param, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse feedback(String userId, String token, String type, String content, String phone, String email, String appVersion,
			String deviceMode, String system, String systemVersion) {
		
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_USER_URL).append("feedback").toString();
		ApiResponse response;
		// Named feedType because the parameter type already uses the name type.
		Type feedType = new TypeToken<ApiResponse<String>>(){}.getType();
		Map<String, String> param = new HashMap<String, String>();
		param.put("user_id", userId);
		param.put("token", token);
		param.put("type", type);
		param.put("content", content);
		param.put("phone", phone);
		param.put("email", email);
		param.put("app_version", appVersion);
		param.put("device_mode", deviceMode);
		param.put("system", system);
		param.put("system_version", systemVersion);
		
		try {
			// Feedback is the only call in this class sent with doPost; the others use doPut,
			// doGet or uploadFile.
			response = HttpEngine.doPost(url, param, feedType);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	
	@Override
	public ApiResponse setLocation(String userId, String token, String country, String countryCode, String province, String city, String owmId,
			String zip) {
		
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_USER_URL).append("location").toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>(){}.getType();
		// Location fields are put into the map as given, including any null values.
		Map<String, String> param = new HashMap<String, String>();
		param.put("user_id", userId);
		param.put("token", token);
		param.put("country", country);
		param.put("country_code", countryCode);
		param.put("province", province);
		param.put("city", city);
		param.put("owm_id", owmId);
		param.put("zip", zip);
		try {
			response = HttpEngine.doPut(url, param, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}

	@Override
	public ApiResponse sendMsg(String phone) {
		// Only the phone number is sent, with no user id or token included.
		String url = new StringBuilder(ConstParameter.BASE_HOST).append(SUB_USER_URL).append("send_msg").toString();
		ApiResponse response;
		Type type = new TypeToken<ApiResponse<String>>(){}.getType();
		Map<String, String> header = new HashMap<String, String>();
		header.put("phone", phone);
		try {
			response = HttpEngine.doPut(url, header, type);
		} catch (Exception e) {
			e.printStackTrace();
			response = new ApiResponse(false, "ERROR_TIME_OUT", ERROR_TIME_OUT);
		}
		return response;
	}
}

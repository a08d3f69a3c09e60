package com.velnorio.core.biz;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asynchronous user account operations. Every result is reported through the listener.
 */
public interface UserAction {

	/**
	 * On success the listener receives a JSONObject.
	 */
	void login(String username,String password,String clientID,ActionCallBackListener<JSONObject> listener);

	/**
	 * The location fields are given explicitly for registration.
	 */
	void register(String username, String password, String email,String phone,String country,String countryCode,String province,String city,String owmId,String zip,String language,ActionCallBackListener<String> listener);

	
	/**
	 * 获取修改密码的短信验证码
	 * @param cell  相关的手机号码
	 * @param listener
	 */
	void sendMsgToPhone(String cell,ActionCallBackListener<String> listener);
	
	/**
	 * 修改登陆密码
	 * @param user_id
	 * @param token
	 * @param old_password
	 * @param new_password
	 * @param listener
	 */
	void changePassword(String user_id, String token, String old_password, String new_password, ActionCallBackListener<String> listener); 
	
	/**
	 * The portrait is returned as a JSONObject.
	 */
	void getPortrait(String user_id, String token, ActionCallBackListener<JSONObject> listener);

	/**
	 * Takes a local file path and a file name for upload.
	 */
	void setPortrait(String user_id, String token, String file_path, String file_name, ActionCallBackListener<String> listener);

	/**
	 * 设置用户所处地区
	 * @param user_id
	 * @param token
	 * @param country
	 * @param country_code
	 * @param province
	 * @param city
	 * @param owm_id
	 * @param zip
	 * @param listener
	 */
	void setLocation(String user_id, String token, String country, String country_code, String province, String city, String owm_id, String zip, ActionCallBackListener<String> listener);

	/**
	 * Results arrive as a JSONArray.
	 */
	void checkNetSpeed(String user_id, String token, ActionCallBackListener<JSONArray> listener);

	/**
	 * Contact and version details travel with the feedback.
	 */
	void feedback(String user_id, String token, String type, String content, String phone, String email, String app_version, String device_mode, String system, String system_version, ActionCallBackListener<String> listener);

}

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
	void login(String account,String password,String language,ActionCallBackListener<JSONObject> listener);

	/**
	 * Host and port are given explicitly for registration.
	 */
	void register(String name, String password, String cell,String txt_first_name,String txt_last_name,String city_code,String country,String language,String time_zone,String host,String port,ActionCallBackListener<String> listener);

	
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
	 * @param country_code
	 * @param country
	 * @param province
	 * @param city
	 * @param district
	 * @param zip_code
	 * @param listener
	 */
	void setLocation(String user_id, String token, String country_code, String country, String province, String city, String district, String zip_code, ActionCallBackListener<String> listener);

	/**
	 * Results arrive as a JSONArray.
	 */
	void checkNetSpeed(String user_id, String token, ActionCallBackListener<JSONArray> listener);

	/**
	 * Version and locale details travel with the feedback.
	 */
	void feedback(String user_id, String token, String title, String content, String contact, String time_zone, String country, String language, String app_version, String os_version, ActionCallBackListener<String> listener);

}

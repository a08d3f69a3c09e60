/*
 * Describes one server message. Its int type, from 0 to 3, picks both the Chinese display text and
 * the icon. The meaning of the params string depends on that type. Because the class is
 * Serializable, a message can be passed in an Android Bundle or Intent extra.
 */
package com.velnorio.rinnai.beans;

import com.google.gson.annotations.SerializedName;
import com.velnorio.rinnai.R;

import java.io.Serializable;

public class LNMessageBean implements Serializable {
	private int id;
	private String boiler_id;
	private int type;
	private String time;
	private int readed;
	private String params;
	private int status;
	private String name;
	/**
	 * Gson maps the JSON key "user_id" to this field; every other field uses its own name as the
	 * JSON key.
	 */
	@SerializedName("user_id")
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBoiler_id() {
		return boiler_id;
	}

	public void setBoiler_id(String boiler_id) {
		this.boiler_id = boiler_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getReaded() {
		return readed;
	}

	public void setReaded(int readed) {
		this.readed = readed;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getContent(){
		String content = "";
		// Types 0 and 3 insert params as years in use and as the requesting user, type 1 ignores
		// it, and any type other than 0 to 3 returns an empty string.
		switch (type){
			case 0://保养消息
				content = String.format("蓝岭温馨提示：感谢使用蓝岭采暖炉,你的采暖炉(%s)已使用%s年,建议保养，详情请致电4000000000。", name, params);
				break;
			case 1://更换消息
				content = String.format("蓝岭温馨提示：感谢使用蓝岭采暖炉，你的采暖炉(%s)已使用超过8年，根据《家用燃气燃烧器具安全管理规程》规定，采暖炉使用时间到达8年，建议更换。目前蓝岭已推出多款新品采暖炉，详询各大商场或电商平台。", name);
				break;
			case 2://故障消息
				// For type 2, params is an error code: for example, "6" yields the code "E6" with
				// the ignition-failure reason from BoilerError.
				content = String.format("蓝岭温馨提示：感谢使用蓝岭采暖炉，你的采暖炉(%s)当前发生故障代码为%s的故障，预计是%s的原因，详情就致电4000000000。", name, BoilerError.getErrorName(params), BoilerError.getErrorReason(params));
				break;
			case 3://请求分享
				content = String.format("来自用户%s的分享请求,请选择接受或拒绝。", params);
				break;
		}
		return content;
	}

	public int getImgResource(){
		// Returns -1 for any type other than 0 to 3, which is not a valid drawable, so callers
		// must check the value before setting an image.
		int resource = -1;
		switch (type){
			case 0:
				// Only readed == 1 picks the gray icon; any other value shows the normal one.
				resource = readed == 1 ? R.mipmap.repair_icon_gray : R.mipmap.repair_icon;
				break;
			case 1:
				resource = readed == 1 ? R.mipmap.reflash_icon_gray : R.mipmap.reflash_icon_normal;
				break;
			case 2:
				resource = readed == 1 ? R.mipmap.danger_icon_gray : R.mipmap.danger_icon_normal;
				break;
			case 3:
				resource = readed == 1 ? R.mipmap.share_icon_gray : R.mipmap.share_icon;
				break;
		}
		return resource;
	}

	@Override
	public String toString() {
		return "LNMessageBean{" +
				"id=" + id +
				", boiler_id='" + boiler_id + '\'' +
				", type=" + type +
				", time='" + time + '\'' +
				", readed=" + readed +
				", params='" + params + '\'' +
				", status=" + status +
				", name='" + name + '\'' +
				", userId=" + userId +
				'}';
	}
}

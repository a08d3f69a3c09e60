/*
 * Maps numeric error codes to display text from two sources: a string array resource for small
 * codes and a hard-coded map for larger ones. The tables live in static fields filled by the
 * private constructor, which runs the first time getErrorMap or getError is called with a Context.
 * getErrorStr reads the same fields without building them, so one of the other two must have run
 * first.
 */
package com.velnorio.core.constant;

import android.content.Context;

import com.velnorio.core.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorEvents {
	/**
	 * Serves only as the built-once marker for the static tables; no instance state is read
	 * through it.
	 */
	private static ErrorEvents errorEvents;
	private static Map<Integer, String> errorList;
	private static HashMap<Integer, Integer> errorHashMap;
	private static String[] userErrors;

	private ErrorEvents(Context context) {
		// Loaded from the resources; getError indexes this array with codes 0 to 36, so it needs
		// at least 37 entries.
		userErrors = context.getResources().getStringArray(R.array.app_error);
		// Keys fall into 1xx and 10xx, 2xx and 3xx groups, as the comments below mark, and several
		// keys share identical text.
		errorList = new HashMap<>();
		errorList.put(101, "网络故障");
		errorList.put(102, "网络故障");
		errorList.put(103, "无效的参数");
		errorList.put(104, "网络故障");
		errorList.put(105, "网络故障");
		errorList.put(106, "设备不在线");

		errorList.put(107, "网络故障");
		errorList.put(108, "网络故障");
		errorList.put(109, "网络故障");
		errorList.put(1010, "网络故障");
		errorList.put(1011, "网络故障");
		errorList.put(1012, "网络故障");
		errorList.put(1013, "请重新登录");
		errorList.put(1014, "您的账号已在其它设备上登录，请重新登录以继续控制设备");
		errorList.put(1015, "命令读写错误");

		// device errors
		errorList.put(201, "设备已离线");
		errorList.put(202, "设备不存在");
		errorList.put(203, "设备ID已被其他账号绑定");
		errorList.put(204, "无权分享此设备");
		errorList.put(205, "已分享给该用户");
		errorList.put(206, "没有收到此分享消息");
		errorList.put(207, "无权删除此用户");
		errorList.put(208, "手机号码不存在");
		errorList.put(209, "设备已被拥有者解绑");
		errorList.put(210, "此设备分享数量已达上限");
		errorList.put(211, "非法手机");
		errorList.put(212, "短信已发送,请稍后再发");
		errorList.put(213, "帐号余额不足");
		errorList.put(214, "帐号异常");

		// user errors
		errorList.put(301, "用户不存在");
		errorList.put(303, "密码错误");
		errorList.put(304, "此邮箱已被注册");
		errorList.put(305, "此电话号码已被注册");
		errorList.put(306, "无权操作此设备");
		errorList.put(307, "验证码错误");
		errorList.put(308, "密码必须为英文、数字、符号的组合,6-30位长度");
		errorList.put(309, "邮箱格式错误");
		errorList.put(310, "用户名必须为中文、英文、数字、符号的组合，6-20位长度");
		errorList.put(311, "手机格式错误");
		errorList.put(312, "旧密码错误");
		errorList.put(313, "头像加载失败");
		// Added after 313, but insertion order does not matter because lookups go by key.
		errorList.put(302, "用户名错误");

		errorHashMap = new HashMap<>();
		errorHashMap.put(1, 2);
		errorHashMap.put(2, 2);
		errorHashMap.put(3, 2);
		errorHashMap.put(4, 35);
		errorHashMap.put(5, 2);
		errorHashMap.put(6, 14);
		errorHashMap.put(7, 5);
		errorHashMap.put(8, 2);
		errorHashMap.put(9, 10);
		errorHashMap.put(10, 11);
		errorHashMap.put(11, 12);
		errorHashMap.put(12, 2);
		errorHashMap.put(13, 2);
		errorHashMap.put(14, 2);
		errorHashMap.put(15, 28);
		errorHashMap.put(16, 2);
		errorHashMap.put(17, 2);
		errorHashMap.put(18, 19);
		errorHashMap.put(19, 20);
		errorHashMap.put(20, 2);
		errorHashMap.put(21, 2);
		errorHashMap.put(22, 2);
		errorHashMap.put(23, 2);
		errorHashMap.put(24, 2);
		errorHashMap.put(25, 2);
		errorHashMap.put(26, 2);
		errorHashMap.put(27, 30);
		errorHashMap.put(28, 31);
		errorHashMap.put(29, 32);
	}

	public static Map<Integer, String> getErrorMap(Context context) {
		if (errorEvents == null) {
			// The tables are built once; later calls reuse them whatever Context is passed.
			errorEvents = new ErrorEvents(context.getApplicationContext());
		}
		// Returns the live map, so changes made by a caller are seen by later lookups.
		return errorList;
	}

	public static String getError(Context context, int errorCode, boolean isUser) {
		if (errorEvents == null) {
			errorEvents = new ErrorEvents(context.getApplicationContext());
		}
		// Codes 0 to 36 come from the resource array, so 5 returns userErrors[5]. Other codes go
		// to the map: 1013 returns its entry and 999 returns an empty string. isUser does not
		// affect the result.
		if (errorCode > -1 && errorCode < 37) {
			return userErrors[errorCode];
		} else {
			if (errorList.containsKey(errorCode))
				return errorList.get(errorCode);
			return "";
		}
	}

	/**
	 * Same lookup, but the array range stops at 29, so codes 30 to 36 go to the map, find no key
	 * and return an empty string.
	 */
	public static String getErrorStr(int errorCode) {
		if (errorCode > -1 && errorCode < 30) {
			return userErrors[errorCode];
		} else {
			if (errorList.containsKey(errorCode))
				return errorList.get(errorCode);
			return "";
		}
	}
}

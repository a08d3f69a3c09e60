/*
 * Declares the account calls as form-encoded PUTs built from a caller-supplied map. Each one
 * returns an RxJava Observable of the server's ApiResponse. Every call except getMessageSettings
 * carries only a String payload. Retrofit sends each path exactly as written, so the mixed
 * "Users/" and "users/" prefixes reach the server unchanged.
 */
package com.velnorio.rinnai.api;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.LNMessageSettings;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

import rx.Observable;

public interface UserApi {

    /**
     * The map must carry whatever keys the server expects; this interface defines none.
     */
    @FormUrlEncoded
    @PUT("users/save_client_id")
    Observable<ApiResponse<String>> SaveClientId(@FieldMap Map<String, String> params);
    //登录
    @FormUrlEncoded
    @PUT("Users/login")
    Observable<ApiResponse<String>> login(@FieldMap Map<String, String> params);
    //发送短信
    @FormUrlEncoded
    @PUT("Users/send_msg")
    Observable<ApiResponse<String>> sendMsg(@FieldMap Map<String, String> params);
    //注册
    @FormUrlEncoded
    @PUT("Users/index")
    Observable<ApiResponse<String>> Register(@FieldMap Map<String, String> params);

    /**
     * Uses the lowercase "users/" prefix, unlike the three calls above it.
     */
    @FormUrlEncoded
    @PUT("users/modify_username")
    Observable<ApiResponse<String>> ModifyUsername(@FieldMap Map<String, String> params);
    //修改密码
    @FormUrlEncoded
    @PUT("users/modify_pwd")
    Observable<ApiResponse<String>> ModifyPwd(@FieldMap Map<String, String> params);

    //忘记密码
    @FormUrlEncoded
    @PUT("users/forget_pwd")
    Observable<ApiResponse<String>> ForgetPwd(@FieldMap Map<String, String> params);
    //保存消息设置
    @FormUrlEncoded
    @PUT("users/remain_msg")
    Observable<ApiResponse<String>> MessageEnable(@FieldMap Map<String, String> params);
    //获取消息设置
    @FormUrlEncoded
    @PUT("users/msg_control")
    Observable<ApiResponse<LNMessageSettings>> getMessageSettings(@FieldMap Map<String, String> params);
}

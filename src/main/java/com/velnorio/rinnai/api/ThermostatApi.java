/*
 * Declares the boiler-side server calls as Retrofit methods. Each returns an RxJava Observable
 * that wraps the server's ApiResponse envelope, and the request is made only when a caller
 * subscribes. The three GET calls take identifiers as path segments. Every PUT is form-encoded
 * from a caller-built map, including reads such as messages, shared users and the device list with
 * a message flag. The interface fixes no field names, so each caller must put the keys the server
 * expects into the map. Most PUTs return only a String payload.
 */
package com.velnorio.rinnai.api;

import com.velnorio.api.ApiResponse;
import com.velnorio.rinnai.beans.ComboBean;
import com.velnorio.rinnai.beans.LNDevice;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.beans.ShareUserModel;
import com.velnorio.rinnai.beans.ThermostatBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit service for boiler endpoints. GET calls put the user id and token in the URL path, and
 * PUT calls send the map as form fields.
 */
public interface ThermostatApi {

    /**
     * Returns the devices for the user named by the uid and token path segments.
     */
    @GET("boilers/list/user_id/{uid}/token/{token}")
    Observable<ApiResponse<List<LNDevice>>> getDevices(@Path("uid") String userID, @Path("token") String token);
    /**
     * This is the same endpoint and signature as WeatherApi.get7DayWeather.
     */
    @GET("weathers/forecast/owm_id/{oid}/user_id/{uid}/token/{token}")
    Observable<ApiResponse<LNWeeklyWeatherBean>> get7DayWeather(@Path("oid")String owmID, @Path("uid")String userID, @Path("token")String token);
    @GET("boilers/data/device_id/{DevId}/user_id/{uid}/token/{token}")
    Observable<ApiResponse<ThermostatBean>> getThermostatDatas(@Path("DevId")String deviceId, @Path("uid")String userID, @Path("token")String token);
    //开关机
    @FormUrlEncoded
    @PUT("boilers/on_off")
    Observable<ApiResponse<String>> setOnOFFState(@FieldMap Map<String, String> params);
    //温度控制模式
    @FormUrlEncoded
    @PUT("boilers/temp_control_mode")
    Observable<ApiResponse<String>> setTempControlMode(@FieldMap Map<String, String> params);
    //采暖节能温度
    @FormUrlEncoded
    @PUT("boilers/heating_econ_target_temp")
    Observable<ApiResponse<String>> setHeatingEconTemp(@FieldMap Map<String, String> params);
    //采暖手动温度
    @FormUrlEncoded
    @PUT("boilers/heating_manual_target_temp")
    Observable<ApiResponse<String>> setHeatingManualTemp(@FieldMap Map<String, String> params);
    //生活热水温度
    @FormUrlEncoded
    @PUT("boilers/dhw_target_temp")
    Observable<ApiResponse<String>> setHotWaterTemp(@FieldMap Map<String, String> params);
    //快速取暖开关
    @FormUrlEncoded
    @PUT("boilers/fast_heating")
    Observable<ApiResponse<String>> setFastHeatingONOFF(@FieldMap Map<String, String> params);
    //预热开关
    @FormUrlEncoded
    @PUT("boilers/pre_dhw")
    Observable<ApiResponse<String>> setPreHeatingONOFF(@FieldMap Map<String, String> params);
    //室内的手动
    @FormUrlEncoded
    @PUT("boilers/room_manual_target_temp")
    Observable<ApiResponse<String>> setHomeWaterManualTemp(@FieldMap Map<String, String> params);
    //室内的节能
    @FormUrlEncoded
    @PUT("boilers/room_econ_target_temp")
    Observable<ApiResponse<String>> setHomeWaterEconTemp(@FieldMap Map<String, String> params);
    //工作模式
    @FormUrlEncoded
    @PUT("boilers/work_mode")
    Observable<ApiResponse<String>> setWorkMode(@FieldMap Map<String, String> params);
    //季节模式
    @FormUrlEncoded
    @PUT("boilers/season")
    Observable<ApiResponse<String>> setSeason(@FieldMap Map<String, String> params);
    //绑定采暖炉
    @FormUrlEncoded
    @PUT("boilers/bind")
    Observable<ApiResponse<String>> BindDevice(@FieldMap Map<String, String> params);
    //解绑设备
    @FormUrlEncoded
    @PUT("boilers/unbind")
    Observable<ApiResponse<String>> unBindDevice(@FieldMap Map<String, String> params);
    /**
     * Returns a ComboBean, which holds the device list plus a new-message flag in one response,
     * unlike getDevices, which returns only the list.
     */
    @FormUrlEncoded
    @PUT("boilers/list_and_newmsg")
    Observable<ApiResponse<ComboBean>> getDevicesAndMsgStatus(@FieldMap Map<String, String> params);
    /**
     * Returns LNMessageBean items, whose type field later selects the message text and icon.
     */
    @FormUrlEncoded
    @PUT("boilers/message")
    Observable<ApiResponse<List<LNMessageBean>>> getMessage(@FieldMap Map<String, String> params);
    //设置程控模式
    @FormUrlEncoded
    @PUT("boilers/schedule_index")
    Observable<ApiResponse<String>> setProMode(@FieldMap Map<String, String> params);
    //设置程控数据
    @FormUrlEncoded
    @PUT("boilers/schedule_data")
    Observable<ApiResponse<String>> setProDatas(@FieldMap Map<String, String> params);
    /**
     * The reply payload is a plain String, so the caller does not get an updated message list back
     * from this call or from ReadMsg.
     */
    @FormUrlEncoded
    @PUT("boilers/del_msg")
    Observable<ApiResponse<String>> DeleteMsg(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @PUT("boilers/read_msg")
    Observable<ApiResponse<String>> ReadMsg(@FieldMap Map<String, String> params);
    /**
     * The sharing calls below use the same form-map pattern; ShareUsers is the only one of them
     * that returns data, a list of ShareUserModel.
     */
    @FormUrlEncoded
    @PUT("boilers/share")
    Observable<ApiResponse<String>> shareBoiler(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @PUT("boilers/reject_share")
    Observable<ApiResponse<String>> RejectShare(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @PUT("boilers/accept_share")
    Observable<ApiResponse<String>> AcceptShare(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @PUT("boilers/share_users")
    Observable<ApiResponse<List<ShareUserModel>>> ShareUsers(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @PUT("boilers/del_share_user")
    Observable<ApiResponse<String>> DelShareUser(@FieldMap Map<String, String> params);
}

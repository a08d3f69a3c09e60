package com.velnorio.core.biz;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gateway calls, each answered through its listener.
 */
public interface GatewayAction {

    /**
     * The gateway list arrives as a JSONArray, while the single-gateway reads arrive as
     * JSONObject.
     */
    void getGatewayList(String userId, String token, ActionCallBackListener<JSONArray> listener);
    void getGatewayData(String userId, String token, String gatewayId, ActionCallBackListener<JSONObject> listener);
    void getWeather(String userId, String token, String gatewayId, String host, String port, ActionCallBackListener<JSONObject> listener);
    void setGatewayName(String userId, String token, String gatewayId, String name, ActionCallBackListener<String> listener);
    
    void getGatewayInfo(String userId, String token, String gatewayId, ActionCallBackListener<JSONObject> listener);
    void getTitleImage(String userId, String token, String gatewayId, ActionCallBackListener<JSONObject> listener);
    void setTitleImage(String userId, String token, String gatewayId, String filePath, String fileName, ActionCallBackListener<String> listener);
    void bindGateway(String userId, String token, String gatewayId, String name, String time, ActionCallBackListener<String> listener);
    void unbindGateway(String userId, String token, String gatewayId, ActionCallBackListener<String> listener);
    /**
     * The gateway id comes first, then the location fields: country, country code, province,
     * city, OpenWeatherMap id and zip.
     */
    void setWeatherLocation(String userId,String token,String gatewayId,String country,String countryCode,String province,String city,String owmId,String zip,ActionCallBackListener<String> listener);
    void setOutdoorTempSource(String userId,String token,String gatewayId,String value,ActionCallBackListener<String> listener);
    /**
     * The time zone offset in seconds and DST ("1" or "0") come before the gateway's host and
     * port, all passed as Strings.
     */
    void setTimeZone(String userId, String token, String gatewayId, String timeZone, String DST, String host, String port, ActionCallBackListener<String> listener);
    
}

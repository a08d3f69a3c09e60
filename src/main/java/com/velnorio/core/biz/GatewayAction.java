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
    void getGatewayList(String userId, String uuid, ActionCallBackListener<JSONArray> listener);
    void getGatewayData(String userId, String uuid, String gatewayId, ActionCallBackListener<JSONObject> listener);
    void getWeather(String userId, String uuid, String gatewayId, String op, String hcId, ActionCallBackListener<JSONObject> listener);
    void setGatewayName(String userId, String uuid, String gatewayId, String name, ActionCallBackListener<String> listener);
    
    void getGatewayInfo(String userId, String uuid, String gatewayId, ActionCallBackListener<JSONObject> listener);
    void getTitleImage(String userId, String uuid, String gatewayId, ActionCallBackListener<JSONObject> listener);
    void setTitleImage(String userId, String uuid, String gatewayId, String op, String hcId, ActionCallBackListener<String> listener);
    void bindGateway(String userId, String uuid, String gatewayId, String op, String hcId, ActionCallBackListener<String> listener);
    void unbindGateway(String userId, String uuid, String gatewayId, ActionCallBackListener<String> listener);
    /**
     * hcId comes before op here, then the location fields from country down to district.
     */
    void setWeatherLocation(String userId,String uuid,String hcId,String op,String gatewayId,String country,String province,String city,String district,ActionCallBackListener<String> listener);
    void setOutdoorTempSource(String userId,String uuid,String gatewayId,String value,ActionCallBackListener<String> listener);
    /**
     * hcId also comes before op here; day and period are passed as Strings.
     */
    void setTimeZone(String userId, String uuid, String gatewayId, String hcId, String op, String day, String period, ActionCallBackListener<String> listener);
    
}

package com.velnorio.api;

/**
 * Most of these calls identify the gateway only by wifi_box_id, with no host or port.
 */
public interface GatewayApi {

    /**
     * This is the same "boilers/" path as BoilerApi.SUB_BOILER_URL, so gateway and boiler calls
     * share one URL prefix.
     */
    String SUB_GATEWAY_URL = ConstParameter.BASE_SUB_URL + "boilers/";

    /**
     * Get a list of gateways
     *
     * @param user_id app user ID
     * @param token   app token
     * @return Get Gateway list object
     */
    ApiResponse getGatewaysList(String user_id, String token);

    /**
     * Get gateway information
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @return Get the request result,do get gateway info operation
     */
    ApiResponse getGatewayInfo(String user_id, String token, String wifi_box_id);

    /**
     * Bind an instance of Gateway
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @param name        gateway name
     * @param time        time of the binding
     * @return Get the request result,do bind gateway operation
     */
    ApiResponse bindGateway(String user_id, String token, String wifi_box_id, String name, String time);

    /**
     * Unbind an instance of the gateway
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @return Get the request result,do unbind gateway operation
     */
    ApiResponse unbindGateway(String user_id, String token, String wifi_box_id);

    /**
     * Get the aggregation of current Gateway data
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @return Get the request result,do get gateway data operation
     */
    ApiResponse getGatewayData(String user_id, String token, String wifi_box_id);

    /**
     * Set the weather location of the Gateway
     *
     * @param user_id      app user ID
     * @param token        app token
     * @param wifi_box_id  Gateway ID
     * @param country      Country where the gateway is located
     * @param country_code Code of that country
     * @param province     Province where the gateway is located
     * @param city         City where the gateway is located
     * @param owm_id       OpenWeatherMap id of the city
     * @param zip          Postcode
     * @return  Get the request result,do set local weather operation
     */
    ApiResponse setWeatherLocation(String user_id, String token, String wifi_box_id, String country, String country_code, String province, String city, String owm_id, String zip);

    /**
     * Set the Gateways's outdoor temperature source
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @param source      outdoor temperature source
     * @return  Get the request result, do set Gateways's outdoor temperature operation
     */
    ApiResponse setGatewayOutdoorTempSource(String user_id, String token, String wifi_box_id, String source);

    /**
     * settings gateway name
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @param name        gateway name
     * @return Get the request result,do set gateway name operation
     */
    ApiResponse setGatewayName(String user_id, String token, String wifi_box_id, String name);

    /**
     * Get the top image with wifi_box_id
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @return Get the request result,do get top image with wifi_box_id
     */
    ApiResponse getTitleImage(String user_id, String token, String wifi_box_id);

    /**
     * Set the top image with wifi_box_id
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @param file_path   path of the image file
     * @param file_name   image name
     * @return Get the request result,do  set the top image with wifi_box_id  operation
     */
    ApiResponse setTitleImage(String user_id, String token, String wifi_box_id, String file_path, String file_name);



    /**
     * Get the weather at the gateway
     *
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @param host        The host of Gateway
     * @param port        The port number of Gateway
     * @return Get the request result,do get weather operation
     */
    ApiResponse getWeather(String user_id, String token, String wifi_box_id, String host, String port);


    /**
     * Set the time zone and DST status
     * @param user_id     app user ID
     * @param token       app token
     * @param wifi_box_id Gateway ID
     * @param timeZone  time zone offset in seconds
     * @param DST        The states of DST, Daylight Savings Time
     * @param host       The host of Gateway
     * @param port       The port number of Gateway
     * @return Get the request result,do set time zone operation
     */
    ApiResponse setTimeZone( String user_id, String token, String wifi_box_id, String timeZone, String DST, String host, String port);
}

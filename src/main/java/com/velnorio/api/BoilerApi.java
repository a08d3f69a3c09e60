package com.velnorio.api;

/**
 * Every call names one gateway by wifi_box_id and also passes that gateway's host and port, which
 * travel with each request.
 */
public interface BoilerApi {

    /**
     * This value is computed from BASE_SUB_URL once, when the interface is initialised. A later
     * change to ConstParameter.BASE_SUB_URL does not reach it.
     */
    String SUB_BOILER_URL = ConstParameter.BASE_SUB_URL + "boilers/";


    /**
     *  Get boiler data
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return  Get the request result,do boiler operation
     */
    ApiResponse getBoilerData(String user_id,String token,String wifi_box_id,String host,String port);


    /**
     *  Set boiler work mode
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param mode work mode
     * @return  Get the request result,do boiler operation
     */
    ApiResponse setBoilerWorkMode(String user_id,String token,String wifi_box_id,int mode,String host,String port);


    /**
     * Reset boiler errors
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return  Get the request result,do reset boiler error operation
     */
    ApiResponse resetBoiler(String user_id,String token,String wifi_box_id,String host,String port);

    /**
     * Set the maximum heating target Temperature, in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param temperature Temperature
     * @return  Get the request result,do Set the maximum heating temperature operation
     */
    ApiResponse setMaxHeatingTargetTemperature(String user_id,String token,String wifi_box_id,String temperature,String host,String port);


    /**
     * Set the hot water Temperature, in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param temperature Temperature
     * @return  Get the request result,do hot water set point operation
     */
    ApiResponse setDHWTargetTemperature(String user_id,String token,String wifi_box_id,String temperature,String host,String port);

    /**
     * Set the heating target Temperature, in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param temperature Temperature
     * @return  Get the request result,do heating target Temperature set point operation
     */
    ApiResponse setHeatingTargetTemperature(String user_id,String token,String wifi_box_id,String temperature,String host,String port);

    /**
     * Set the heating target temperature options
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param option setting option
     * @return Get the request result,do Set the heating target temperature options operation
     */
    ApiResponse setHeatingTargetTempSettingOptions( String user_id, String token, String wifi_box_id, String option,String host,String port);

    /**
     * Get the system pressure
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do system pressure operation
     */
    ApiResponse getSystemPressure( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     *  Get the  maximum heating target temperature
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get max heating temperature operation
     */
   ApiResponse getMaxHeatingTargetTemperature( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     *  Get the  heating target temperature options
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get heating target temperature options operation
     */
    ApiResponse getHeatingTargetTempSettingOptions( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     *  Get the hot water Target Temperature, in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get hot water Target Temperature operation
     */
    ApiResponse getDHWTargetTemperature( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     *  Get the heating target temperature ,in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get heating target temperature  operation
     */
    ApiResponse getHeatingTargetTemperature( String user_id, String token, String wifi_box_id,String host,String port);


    /**
     *  Get the  flow temperature, in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get flow temperature  operation
     */
    ApiResponse getHeatingFlowTemperature( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     *  Get the current hot water temperature, in °C
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get current hot water temperature  operation
     */
    ApiResponse getDHWCurrentTemperature( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     * Get the flame status
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get flame status  operation
     */
    ApiResponse getFlameStatus( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     * Get the heat exchanger hours amassed
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get heat exchanger hours amassed operation
     */
    ApiResponse getHeatingHours( String user_id, String token, String wifi_box_id,String host,String port);


    /**
     *  Get the worked hours
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get worked hours operation
     */
    ApiResponse getWorkedHours( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     * Get the modulation ratio
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get modulation ratio operation
     */
    ApiResponse getModulationRatio( String user_id, String token, String wifi_box_id,String host,String port);


    /**
     * Get the hot Water flow rate
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get hot water flow rate operation
     */
    ApiResponse getHotWaterFlowRate( String user_id, String token, String wifi_box_id,String host,String port);

    /**
     *  Get the alarm records
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @return Get the request result,do get alarm records operation
     */
    ApiResponse getAlarmRecords( String user_id, String token, String wifi_box_id,String host,String port);


    /**
     *  Get the TSP value(Boiler function parameters)
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param TSP_index index of the TSP parameter
     * @return Get the request result,do get TSP value(Boiler function parameters)
     */
    ApiResponse getTSP(String user_id,String token,String wifi_box_id,String TSP_index,String host,String port);

    /**
     *  Set the TSP value(Boiler function parameters)
     * @param user_id  app user ID
     * @param token  app token
     * @param wifi_box_id  Gateway ID
     * @param TSP_index index of the TSP parameter
     * @param TSP_value value of the TSP parameter
     * @return Get the request result,do Set the TSP value(Boiler function parameters)
     */
    ApiResponse setTSP(String user_id,String token,String wifi_box_id,String TSP_index,String TSP_value,String host,String port);

}

package com.velnorio.api;

public interface ThermostatApi {

    /**
     * The URL ends with '/', so endpoint names can be appended directly. Interface fields are
     * implicitly public static final, so these modifiers add nothing.
     */
    public static final String SUB_THERMOSTAT_URL = ConstParameter.BASE_SUB_URL + "thermostats/";

    /**
     * Get the information and mode of thermostat.
     *
     * @param userId       the user ID which user want to get data.
     * @param token        user's token for using the application web.
     * @param wifiBoxId    the wifiBox ID of which user want to ask.
     * @param thermostatId the thermostat ID which want to ask.
     * @param host         the host ip or domain of the gateway.
     * @param port         the port of the gateway.
     * @return the thermostat response, with a specific device data.
     */
    ApiResponse getThermostatData(final String userId,final String token, final String wifiBoxId,final String thermostatId, final String host, final String port);

    /**
     * Get the information and mode of thermostat.
     *
     * @param userId       the user ID which user want to get data.
     * @param thermostatId the thermostat ID which want to ask.
     * @return the thermostat response.
     */
    ApiResponse getThermostatInfo(final String userId,final String token,final String wifiBoxId,final String thermostatId);

    /**
     * Set the thermostat work mode.
     *
     * @param userId       the user ID which user want to set the device mode.
     * @param token        user's token for using the application web.
     * @param wifiBoxId    the wifiBox ID of which user want to set.
     * @param thermostatId the thermostat ID which want to set.
     * @param workMode     the work mode that use want to set.
     * @param host         the host ip or domain of the gateway.
     * @param port         the port of the gateway.
     * @return the response of operation.
     */
    ApiResponse setThermostatWorkMode(final String userId,final String token, final String wifiBoxId,final String thermostatId, final int workMode, final String host, final String port);


    /**
     * Set the temperature of thermostat.
     *
     * @param userId       the user ID which user want to set the device temperature.
     * @param token        user's token for using the application web.
     * @param wifiBoxId    the wifiBox ID of which user want to set.
     * @param thermostatId the thermostat ID which want to set.
     * @param Type         the temperature type which want to set.
     * @param temperature  the temperature of value which want to set.
     * @param host         the host ip or domain of the gateway.
     * @param port         the port of the gateway.
     * @return the response of operation.
     */
    ApiResponse setThermostatTemperature(final String userId,final String token, final String wifiBoxId,
                                         final String thermostatId, final int Type, final float temperature, final String host, final String port);


    /**
     * day is a plain int, and this signature fixes no range for it.
     */
    ApiResponse getThermostatProgram(final String userId, final String token, final String wifiBoxId, final String thermostatId, final int day, final String host, final String port);


    /**
     * temperature is an int here, while setThermostatTemperature takes a float, so fractional
     * values cannot be passed through this call.
     */
    ApiResponse setThermostatProgram(final String userId, final String token, final String wifiBoxId, final String thermostatId, final int day, final int startTime, final int endTime, final int temperature,
                                     final String host, final String port);

    /**
     * Get history temperature of the thermostat on time between startTime and endTime.
     * @param userId the user ID which user want to get history temperature.
     * @param token user's token for using the application web.
     * @param wifiBoxId the wifiBox ID of which user want to set.
     * @param thermostatId the thermostat Id which user want to get history temperature.
     * @param startTime the start time for getting the historical temperature.
     * @param endTime the end time for getting the historical temperature.
     * @param host the host ip or domain of the gateway.
     * @param port the port of the gateway
     * @return the result & message of the thermostat which want to get history temperature.
     */
    ApiResponse getHeatingHistory(final String userId,final String token,final String wifiBoxId,final String thermostatId,
                                          final String startTime,final String endTime,final String host,final String port);

    /**
     * dayChecked is a raw boolean array whose length and element order this signature does not
     * fix. Caller and implementation must agree on both. day names the day whose program is
     * applied to the checked days.
     */
    ApiResponse applyProgramToOtherDays(String userId, String token, String wifiBoxId, String thermostatId, final int day, final boolean[] dayChecked, final String host, final String port);
}

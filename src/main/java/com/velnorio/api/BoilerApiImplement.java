/*
 * Turns each boiler operation into one HTTP request through HttpEngine. Read operations build a
 * GET URL from ConstParameter.BASE_HOST, SUB_BOILER_URL and an endpoint name, followed by
 * key/value path segments for the user, token, gateway, port and host. Write operations send the
 * same identifying fields, plus the new value, in a map through HttpEngine.doPut. Each call gives
 * HttpEngine a Gson type for the ApiResponse it expects back, with a String, JSONObject or
 * JSONArray payload. Any exception becomes a failed ApiResponse with message "ERROR_TIME_OUT" and
 * code 2, so callers never receive a thrown error from this class.
 */
package com.velnorio.api;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance fields, so each result depends only on the arguments, the ConstParameter values
 * and what HttpEngine returns.
 */
public class BoilerApiImplement implements BoilerApi {

    /**
     * Error code put into the fallback response when a request throws. Callers see it through
     * getError_code() while isSuccess() is false.
     */
    private static final int ERROR_TIME_OUT = 2;

    /**
     * Fetches the aggregated boiler data. It is the only reader besides getWorkedHours whose
     * expected payload is a JSONObject rather than a plain String.
     */
    @Override
    public ApiResponse getBoilerData(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"data/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            // The anonymous TypeToken subclass keeps the generic argument ApiResponse<JSONObject>
            // at runtime. A plain class literal would lose it through erasure.
            Type type = new TypeToken<ApiResponse<JSONObject>>() {
            }.getType();
            // The parameter map is null because every argument already travels in the URL path.
            return HttpEngine.doGet(url,null,type);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reaches this line, not only a timeout, including failures inside
            // HttpEngine. All are reported with the same message and code.
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }

    }

    /**
     * Sends the work mode as a PUT to boilers/work_mode. The identifying fields go in the request
     * map instead of the URL path.
     */
    @Override
    public ApiResponse setBoilerWorkMode(String user_id, String token, String wifi_box_id, int mode,String host,String port) {
        String url = ConstParameter.BASE_HOST + SUB_BOILER_URL + "work_mode";
        Map map = new HashMap();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        // Converts the int to text, for example 3 becomes "3", so that every map value is a String
        // like in the other write methods.
        map.put("mode", mode + "");
        map.put("port",port);
        map.put("host",host);
        try {
            Type type = new TypeToken<ApiResponse<String>>() {
            }.getType();
            // The map supplies the request fields, and the type tells HttpEngine to expect a
            // String payload.
            return HttpEngine.doPut(url,map,type);
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Asks the gateway to reset boiler errors. Only the identifying fields are sent, with no value
     * field.
     */
    @Override
    public ApiResponse resetBoiler(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"reset";
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        map.put("port",port);
        map.put("host",host);
        try {
            return HttpEngine.doPut(url,map, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Writes to max_heating_target_temp, while the matching reader uses max_heating_set_point. The
     * temperature string is forwarded unchanged, with no range or format check in this class.
     */
    @Override
    public ApiResponse setMaxHeatingTargetTemperature(String user_id, String token, String wifi_box_id, String temperature,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"max_heating_target_temp";
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        map.put("temperature",temperature);
        map.put("port",port);
        map.put("host",host);
        try {
            return HttpEngine.doPut(url,map, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Writes dhw_set_point with a PUT. getDHWTargetTemperature reads the same path name with a
     * GET.
     */
    @Override
    public ApiResponse setDHWTargetTemperature(String user_id, String token, String wifi_box_id, String temperature,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"dhw_set_point";
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        map.put("temperature",temperature);
        map.put("port",port);
        map.put("host",host);
        try {
            return HttpEngine.doPut(url,map, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Writes heating_target_temp, but getHeatingTargetTemperature reads heating_set_point. The two
     * path names differ and must stay as they are.
     */
    @Override
    public ApiResponse setHeatingTargetTemperature(String user_id, String token, String wifi_box_id, String temperature,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"heating_target_temp";
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        map.put("temperature",temperature);
        map.put("port",port);
        map.put("host",host);
        try {
            return HttpEngine.doPut(url,map, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Uses the same path name as getHeatingTargetTempSettingOptions, distinguished only by PUT
     * versus GET. The option is sent as the given string.
     */
    @Override
    public ApiResponse setHeatingTargetTempSettingOptions(String user_id, String token, String wifi_box_id, String option,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"heating_target_temp_setting_options";
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        map.put("option",option);
        map.put("port",port);
        map.put("host",host);
        try {
            return HttpEngine.doPut(url,map, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the system pressure as a String payload. Any parsing of the number is left to the
     * caller.
     */
    @Override
    public ApiResponse getSystemPressure(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"system_pressure/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Its endpoint name differs from the one setMaxHeatingTargetTemperature writes to, so renaming
     * either one affects only that direction.
     */
    @Override
    public ApiResponse getMaxHeatingTargetTemperature(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"max_heating_set_point/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the current option for the heating target temperature from the path that the setter
     * also uses.
     */
    @Override
    public ApiResponse getHeatingTargetTempSettingOptions(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"heating_target_temp_setting_options/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the hot water set point from the same path name that setDHWTargetTemperature writes.
     */
    @Override
    public ApiResponse getDHWTargetTemperature(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"dhw_set_point/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads heating_set_point, which is not the heating_target_temp path used when writing.
     */
    @Override
    public ApiResponse getHeatingTargetTemperature(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"heating_set_point/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the heating flow temperature from flow_temperature as a String payload.
     */
    @Override
    public ApiResponse getHeatingFlowTemperature(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"flow_temperature/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the measured hot water temperature from dhw_temperature, which is separate from the
     * dhw_set_point target.
     */
    @Override
    public ApiResponse getDHWCurrentTemperature(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"dhw_temperature/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the flame status as a String payload. Its values are interpreted by the caller.
     */
    @Override
    public ApiResponse getFlameStatus(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"flame_status/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads heat_exchanger_hours_amassed, even though the method name says heating hours.
     */
    @Override
    public ApiResponse getHeatingHours(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"heat_exchanger_hours_amassed/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Expects a JSONObject payload, unlike the single-value readers, so callers must read fields
     * from an object rather than one string.
     */
    @Override
    public ApiResponse getWorkedHours(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"worked_hours/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<JSONObject>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the modulation ratio as a String payload.
     */
    @Override
    public ApiResponse getModulationRatio(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"modulation_ratio/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Reads the hot water flow rate from dhw_flow_rate.
     */
    @Override
    public ApiResponse getHotWaterFlowRate(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"dhw_flow_rate/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Expects a JSONArray payload, the only reader here that returns a list, one element per alarm
     * record.
     */
    @Override
    public ApiResponse getAlarmRecords(String user_id, String token, String wifi_box_id,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"alarm_records/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<JSONArray>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    @Override
    public ApiResponse getTSP(String user_id, String token, String wifi_box_id,String TSP_index,String host,String port) {
        // Puts an extra TSP_index pair between wifi_box_id and port. Index "5" gives
        // …/wifi_box_id/w1/TSP_index/5/port/80/host/h.
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"TSP/user_id/"+user_id+"/token/"+token+"/wifi_box_id/"+wifi_box_id+"/TSP_index/"+TSP_index+"/port/"+port+"/host/"+host;
        try {
            return HttpEngine.doGet(url,null,new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    /**
     * Writes one TSP parameter. Both the index and the new value travel as map fields in the PUT,
     * not in the path.
     */
    @Override
    public ApiResponse setTSP(String user_id, String token, String wifi_box_id, String TSP_index, String TSP_value,String host,String port) {
        String url = ConstParameter.BASE_HOST+SUB_BOILER_URL+"TSP";
        Map<String,String> map = new HashMap<>();
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("wifi_box_id",wifi_box_id);
        map.put("TSP_index",TSP_index);
        // The value is sent as the given string, so any numeric conversion is up to the caller.
        map.put("TSP_value",TSP_value);
        map.put("port",port);
        map.put("host",host);
        try {
            return HttpEngine.doPut(url,map, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse<>(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }
}

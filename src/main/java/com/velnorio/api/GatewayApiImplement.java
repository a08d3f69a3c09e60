/*
 * Builds gateway requests from ConstParameter.BASE_HOST plus SUB_GATEWAY_URL, hands each one to
 * HttpEngine and returns its ApiResponse unchanged. Read calls put every argument, the token
 * included, into the URL path and use doGet. Most write calls gather their arguments into a string
 * map, which doPut sends as a form-encoded body. The title image instead goes through uploadFile
 * as a multipart form. The TypeToken passed in each call decides how HttpEngine parses a
 * successful body. Any exception from HttpEngine is caught in the method and becomes a failed
 * response with error code 2, so callers never receive an exception.
 */
package com.velnorio.api;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apis for gateway devices.
 */
public class GatewayApiImplement implements GatewayApi {

	/**
	 * Error code 2 is placed, with the message text "ERROR_TIME_OUT", in every fallback response
	 * below. The catch blocks that use it accept any Exception, so it also covers I/O,
	 * connection-setup and JSON parsing failures.
	 */
	private static final int ERROR_TIME_OUT = 2;

	/**
	 * Get the gateways list of the user.
	 *
	 * @param userId
	 *            the user ID of which user want to ask gateways.
	 * @return the response of operation.
	 */
	@Override
	public ApiResponse getGatewaysList(final String userId,final String token) {
		// Arguments are joined into the path as given, without URL encoding, so an id or token
		// containing '/', '?' or a space alters the path. For example, userId "7" and token "abc"
		// give BASE_HOST + SUB_GATEWAY_URL + "list/user_id/7/token/abc".
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "list/user_id/" + userId+ "/token/" + token;
		try {
			// ApiResponse<JSONArray> makes doGet read the "message" field as a JSON array on a 200
			// reply; a non-200 reply is parsed as ApiResponse<String> instead.
			return HttpEngine.doGet(appUrl, null, new TypeToken<ApiResponse<JSONArray>>() {}.getType());
		} catch (final Exception e) {
			// Printing the stack trace and returning a fallback response is the whole failure
			// path. Callers recognise it by a false status and error code 2.
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	/**
	 * Get gateway data
	 *
	 * @param userId
	 *            the user id of which user want to ask information.
	 * @param boilerId
	 *            the wifi box id of which gateway want to ask information.
	 * @return the response of operation and response.
	 */
	@Override
	public ApiResponse getGatewayData(final String userId, final String token, final String boilerId) {
		// Segment order here is user_id, wifi_box_id, token, whereas getGatewayInfo and
		// getTitleImage send user_id, token, wifi_box_id; each path keeps its own order.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "data/user_id/" + userId + "/wifi_box_id/" + boilerId+ "/token/" + token;

		try {
			// The JSONObject type makes doGet require an object-valued "message" field. A reply
			// whose message is not an object throws inside doGet and ends in the catch below.
			return HttpEngine.doGet(appUrl, null, new TypeToken<ApiResponse<JSONObject>>() {}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}


	@Override
	public ApiResponse getWeather(String userId, String token,String wifiBoxId, String host, String port) {

		// host and port travel as path segments next to the ids. All of them are unencoded, so
		// none may contain '/'.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "weather/user_id/" + userId+ "/token/"+token+"/wifi_box_id/"+wifiBoxId+"/host/"+host+"/port/"+port;
		try {
			return HttpEngine.doGet(appUrl, null, new TypeToken<ApiResponse<JSONObject>>() {
			}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	@Override
	public ApiResponse setWeatherLocation(String userId, String token, String wifiBoxId,
										  String country, String countryCode, String province,
										  String city, String owm_id, String zip) {

		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "weather_location";
		// One entry per argument. A null argument reaches the body as the text "null", because
		// prepareParam applies String.valueOf to each value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",userId);
		params.put("token", token);
		params.put("wifi_box_id",wifiBoxId);
		params.put("country",country);
		params.put("country_code",countryCode);
		params.put("province",province);
		params.put("city",city);
		params.put("owm_id",owm_id);
		params.put("zip",zip);
		try {
			// doPut URL-encodes the map into key=value pairs joined by '&', in HashMap iteration
			// order. A 2xx body is then parsed by Gson into ApiResponse<String>.
			return HttpEngine.doPut(appUrl, params, new TypeToken<ApiResponse<String>>() {
			}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

    @Override
    public ApiResponse bindGateway(String userId, String token, String boilerId, String name, String timeStamp) {
        String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "bind";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("token", token);
        // boilerId is sent under the key device_id here and in unbindGateway, but as wifi_box_id
        // in the other calls.
        params.put("device_id",boilerId);
		params.put("name",name);
		// timeStamp is sent exactly as given; nothing here checks or formats it.
		params.put("time",timeStamp);
        try {
            return HttpEngine.doPut(appUrl, params, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (final Exception e) {
            e.printStackTrace();
            return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

    @Override
    public ApiResponse unbindGateway(String userId, String token, String boilerId) {
        String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "unbind";
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("token", token);
        params.put("device_id",boilerId);
        try {
            return HttpEngine.doPut(appUrl, params, new TypeToken<ApiResponse<String>>() {
            }.getType());
        } catch (final Exception e) {
            e.printStackTrace();
            return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
        }
    }

	@Override
	public ApiResponse setGatewayName(String userId, String token, String wifiBoxId, String name) {
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "name";
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",userId);
		params.put("token", token);
		params.put("wifi_box_id",wifiBoxId);
		params.put("name",name);
		try {
			return HttpEngine.doPut(appUrl, params, new TypeToken<ApiResponse<String>>() {
			}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	/**
	 * Get gateway information
	 *
	 * @param userId
	 *            the user id of which user want to ask information.
	 * @param boilerId
	 *            the wifi box id of which gateway want to ask information.
	 * @return the response of operation and response.
	 */
	@Override
	public ApiResponse getGatewayInfo(final String userId, final String token, final String boilerId) {
		// Path order is user_id, token, wifi_box_id, the same as getTitleImage.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "info/user_id/" + userId + "/token/" + token+"/wifi_box_id/"+boilerId;

		try {
			return HttpEngine.doGet(appUrl, null, new TypeToken<ApiResponse<JSONObject>>() {}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	@Override
	public ApiResponse setGatewayOutdoorTempSource(String userId, String token,String wifiBoxId, String source) {
		// source is passed through as an opaque string; no allowed values are checked before the
		// PUT.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "outdoor_temp_source";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",userId);
		params.put("token", token);
		params.put("wifi_box_id", wifiBoxId);
		params.put("source",source);

		try {
			return HttpEngine.doPut(appUrl, params, new TypeToken<ApiResponse<String>>() {
			}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	@Override
	public ApiResponse setTitleImage(String userId, String token, String wifiBoxId,String path, String fileName) {
		// Sent as multipart/form-data through uploadFile, not as a form-encoded PUT like the other
		// setters.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "title_image2";
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",userId);
		params.put("token", token);
		params.put("wifi_box_id",wifiBoxId);
		// fileName is sent under the form key "name", so the parameter name and the key differ.
		params.put("name",fileName);
		Map<String, File> fileMap = new HashMap<>();
		// new File(path) only wraps the path; nothing here checks that the file exists or can be
		// read.
		File file = new File(path);
		// The file part is named "image", separate from the text field "name" that carries
		// fileName.
		fileMap.put("image", file);
		try {
			return HttpEngine.uploadFile(appUrl, params, fileMap, new TypeToken<ApiResponse<String>>() {
			}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	@Override
	public ApiResponse getTitleImage(String userId, String token, String wifiBoxId) {
		// Same resource name as setTitleImage, but read with GET and the ids placed in the path.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "title_image2/user_id/" + userId + "/token/" + token+"/wifi_box_id/"+wifiBoxId;
		try {
			return HttpEngine.doGet(appUrl, null, new TypeToken<ApiResponse<JSONObject>>() {}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}

	@Override
	public ApiResponse setTimeZone(String userId, String token,String wifiBoxId, String second, String daylight,String host,String port) {
		// second and daylight are sent verbatim as strings, together with the gateway's host and
		// port; no range or format is enforced here.
		String appUrl = ConstParameter.BASE_HOST + SUB_GATEWAY_URL + "time_zone";
		final Map<String, String> params = new HashMap<String, String>();
		params.put("user_id",userId);
		params.put("token", token);
		params.put("wifi_box_id", wifiBoxId);
		params.put("second",second);
		params.put("daylight",daylight);
		params.put("host",host);
		params.put("port",port);
		try {
			return HttpEngine.doPut(appUrl, params, new TypeToken<ApiResponse<String>>() {
			}.getType());
		} catch (final Exception e) {
			e.printStackTrace();
			return new ApiResponse(false, "ERROR_TIME_OUT",ERROR_TIME_OUT);
		}
	}
}

/*
 * Performs HTTP calls for the API classes and turns each reply body into an ApiResponse. doGet,
 * doPost and doPut share one flow: encode the map with prepareParam (into the query for GET, the
 * body otherwise), send, choose the input or error stream by status, join all lines, then parse. A
 * successful body becomes ApiResponse<JSONObject> or ApiResponse<JSONArray> through org.json when
 * the requested Type equals one of those; otherwise Gson parses it. A failed body is always parsed
 * as ApiResponse<String>. uploadFile reuses this reading and parsing for multipart requests. No
 * state is kept between calls.
 */
package com.velnorio.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpEngine {

    /**
     * Method names passed to setRequestMethod; SERVLET_POST serves both doPost and uploadFile.
     */
    private static final String SERVLET_GET = "GET";
    private static final String SERVLET_PUT = "PUT";
    private static final String SERVLET_POST = "POST";
    private static final String SERVLET_DELETE = "DELETE";

    /**
     * Builds an application/x-www-form-urlencoded string. For example, {a="x y", b="1"} gives
     * "a=x+y&b=1", with pairs in the map's iteration order. The map must be non-null; an empty map
     * gives the empty string.
     */
    private static String prepareParam(Map<String, String> paramMap) {

        StringBuffer params = new StringBuffer();

        if (paramMap.isEmpty())
            return "";

        Iterator iterator = paramMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String key = encodeParam(entry.getKey());
            // String.valueOf turns a null value into the text "null", so a null value never
            // reaches URLEncoder.
            String value = encodeParam(String.valueOf(entry.getValue()));

            // The first pair gets no leading '&'. Checking the buffer length rather than a counter
            // keeps the separators right whatever the iteration order.
            if (params.length() < 1) {
                params.append(key).append("=").append(value);
            } else {
                params.append("&").append(key).append("=").append(value);
            }
        }
        return params.toString();
    }

    private static String encodeParam(String text) {
        try {
            // UTF-8 is a required charset on the Java platform, so the checked exception is
            // rethrown unchecked instead of being declared.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static ApiResponse<?> doPost(String url, Map<String, String> params,final Type responseType) throws Exception {

        ApiResponse<?> apiResponse;
        // The cast requires an https URL; an http URL yields a connection that is not an
        // HttpsURLConnection, and the cast throws ClassCastException.
        HttpsURLConnection con = (HttpsURLConnection) (new URL(url)).openConnection();
        con.setRequestMethod(SERVLET_POST);
        String para = prepareParam(params);

        // setDoOutput must come before getOutputStream. The body is fully written and closed
        // before getResponseCode, which sends the request and reads the status.
        con.setDoInput(true);
        con.setDoOutput(true);
        OutputStream os = con.getOutputStream();
        os.write(para.getBytes("utf-8"));
        os.close();

        boolean success = false;
        // Any 2xx status counts as success; other statuses read their body from getErrorStream.
        if (con.getResponseCode() >= 200 && con.getResponseCode() < 300) {
            success = true;
        }

        BufferedReader in;
        if (success) {
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        } else {
            in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
        }


        StringBuilder sb = new StringBuilder();
        String line = "";
        // readLine strips line breaks, so the collected body is the reply with its newlines
        // removed, which JSON parsing tolerates.
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        in.close();
        Log.v("Post Response", sb.toString());
        Gson gson = new Gson();
        if (success) {
            // Gson cannot build org.json objects, so these two types are matched by equality with
            // fresh TypeTokens and parsed by hand. The reply must then contain "status", "message"
            // and "error_code"; a missing key or wrong type throws JSONException out of this
            // method.
            if (responseType.equals(new TypeToken<ApiResponse<JSONObject>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONObject message = jsonObject.getJSONObject("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONObject>(status, message, error_code);
            } else if (responseType.equals(new TypeToken<ApiResponse<JSONArray>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONArray message = jsonObject.getJSONArray("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONArray>(status, message, error_code);
            } else {
                apiResponse = gson.fromJson(sb.toString(), responseType);
            }
        } else {
            // A non-2xx body is parsed as ApiResponse<String> whatever responseType was requested,
            // so the server's message arrives as text.
            apiResponse = gson.fromJson(sb.toString(), new TypeToken<ApiResponse<String>>() {}.getType());
        }
        return apiResponse;
    }

    @SuppressWarnings("unchecked")
    public static ApiResponse<?> doGet(String url, Map<String, String> params, final Type responseType) throws Exception {

        ApiResponse<?> apiResponse;
        // Only a non-null map adds a query string; GatewayApiImplement passes null and builds the
        // path itself.
        if (params != null)
            url = url + "?" + prepareParam(params);
        HttpsURLConnection con = (HttpsURLConnection) (new URL(url)).openConnection();
        con.setRequestMethod(SERVLET_GET);
        con.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
        con.connect();
        int code;
        // If the first status read throws IOException, the status is read once more; an exception
        // from that second read leaves the method.
        try {
            code = con.getResponseCode();
        } catch (IOException e) {
            code = con.getResponseCode();
        }
        BufferedReader in;
        // Only exactly 200 selects the input stream and the typed parsing below; every other code,
        // other 2xx included, takes the error-stream path.
        if (code == HttpURLConnection.HTTP_OK) {
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        } else {
            in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
        }
        StringBuilder sb = new StringBuilder();
        String line = "";
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }

        Log.d("Get Response", sb.toString());
        Log.d("Get Type", responseType.toString());
        in.close();
        Gson gson = new Gson();
        if (code == HttpURLConnection.HTTP_OK) {
            if (responseType.equals(new TypeToken<ApiResponse<JSONObject>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONObject message = jsonObject.getJSONObject("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONObject>(status, message, error_code);
            } else if (responseType.equals(new TypeToken<ApiResponse<JSONArray>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONArray message = jsonObject.getJSONArray("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONArray>(status, message, error_code);
            } else {
                apiResponse = gson.fromJson(sb.toString(), responseType);
            }
        } else {
            apiResponse = gson.fromJson(sb.toString(), new TypeToken<ApiResponse<String>>() {}.getType());
        }
        return apiResponse;
    }

    @SuppressWarnings("unchecked")
    public static ApiResponse<?> doPut(String url, Map<String, String> params, final Type responseType) throws Exception {

        // params must be non-null, since both the logged copy and prepareParam dereference it.
        Log.d("Set put Request:", url);
        // keep the user's token out of the log
        Map<String, String> loggedParams = new HashMap<String, String>(params);
        loggedParams.remove("token");
        Log.d("Set put Params:", loggedParams.toString());
        ApiResponse<?> apiResponse;
        HttpsURLConnection con = (HttpsURLConnection) (new URL(url)).openConnection();
        con.setRequestMethod(SERVLET_PUT);
        // For PUT the encoded parameters go in the request body, not the query string.
        String para = prepareParam(params);
        con.setDoInput(true);
        con.setDoOutput(true);

        OutputStream os = con.getOutputStream();
        os.write(para.getBytes("utf-8"));
        os.close();

        boolean success = false;

        if (con.getResponseCode() >= 200 && con.getResponseCode() < 300) {
            success = true;
        }


        BufferedReader in;
        if (success) {
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        } else {
            in = new BufferedReader(new InputStreamReader(con.getErrorStream()));
        }

        StringBuilder sb = new StringBuilder();
        String line = "";
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        Log.d("Put Response", sb.toString());
        in.close();
        Gson gson = new Gson();

        if (success) {
            if (responseType.equals(new TypeToken<ApiResponse<JSONObject>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONObject message = jsonObject.getJSONObject("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONObject>(status, message, error_code);
            } else if (responseType.equals(new TypeToken<ApiResponse<JSONArray>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONArray message = jsonObject.getJSONArray("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONArray>(status, message, error_code);
            } else {
                apiResponse = gson.fromJson(sb.toString(), responseType);
            }
        } else {
            apiResponse = gson.fromJson(sb.toString(), new TypeToken<ApiResponse<String>>() {}.getType());
        }
        return apiResponse;
    }

    public static void doDelete(String url, Map<String, String> params) throws Exception {

        // Unlike doGet, there is no null check before prepareParam, so params must be non-null. An
        // empty map leaves the URL unchanged.
        String paramsStr = prepareParam(params);
        if (paramsStr != null && paramsStr.trim().length() >= 1) {
            url = url + "?" + paramsStr;
        }
        System.out.println(url);
        // Casts only to HttpURLConnection, so both http and https URLs are accepted. The reply
        // body is never read and nothing is returned; only the status outcome is printed.
        HttpURLConnection con = (HttpURLConnection) (new URL(url)).openConnection();
        con.setDoOutput(true);
        con.setRequestMethod(SERVLET_DELETE);
        con.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
        con.connect();

        if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
            System.out.println("成功");
        } else {
            System.out.println(con.getResponseCode());
        }
    }

    public static ApiResponse uploadFile(String url, Map<String, String> textParams,
                                         Map<String, File> fileMap,final Type responseType) throws Exception {
        ApiResponse apiResponse;
        HttpURLConnection connection = (HttpURLConnection) new URL(url)
                .openConnection();
        // The 5000 ms limit applies to connecting only; no read timeout is set in this method.
        connection.setConnectTimeout(5000);
        boolean success = false;

        connection.setDoOutput(true);

        connection.setRequestMethod(SERVLET_POST);
        connection.setUseCaches(false);
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("User-Agent", "Fiddler");
        // The header declares NetUtil.BOUNDARY, so the parts NetUtil writes below must be
        // delimited with that same value.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + NetUtil.BOUNDARY);

        OutputStream outputStream = connection.getOutputStream();
        DataOutputStream dataOutputStream =
                new DataOutputStream(outputStream);

        // Text fields are written first, then files, then the end call, which comes last so the
        // multipart body is finished before the stream closes.
        NetUtil.writeStringParams(textParams, dataOutputStream);
        NetUtil.writeFileParams(fileMap, dataOutputStream);
        NetUtil.paramsEnd(dataOutputStream);

        // DataOutputStream writes straight through to outputStream without a buffer of its own, so
        // closing outputStream directly loses no bytes.
        outputStream.close();

        // Same 2xx success rule as doPost and doPut; the status is read only after the body has
        // been closed.
        if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
            success = true;
        }
        BufferedReader in;
        if (success) {
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        } else {
            in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        }

        StringBuilder sb = new StringBuilder();
        String line = "";
        while ((line = in.readLine()) != null) {
            sb.append(line);
        }
        Log.v("uploadFile Response", sb.toString());
        in.close();

        Gson gson = new Gson();
        // Parsing mirrors doPost: hand-built org.json results for JSONObject or JSONArray, Gson
        // for any other type, and ApiResponse<String> for a failed reply.
        if (success) {
            if (responseType.equals(new TypeToken<ApiResponse<JSONObject>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONObject message = jsonObject.getJSONObject("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONObject>(status, message, error_code);
            } else if (responseType.equals(new TypeToken<ApiResponse<JSONArray>>() {}.getType())) {
                final JSONObject jsonObject = new JSONObject(sb.toString());
                final boolean status = jsonObject.getBoolean("status");
                final JSONArray message = jsonObject.getJSONArray("message");
                final int error_code = jsonObject.getInt("error_code");
                apiResponse = new ApiResponse<JSONArray>(status, message, error_code);
            } else {
                apiResponse = gson.fromJson(sb.toString(), responseType);
            }
        } else {
            apiResponse = gson.fromJson(sb.toString(), new TypeToken<ApiResponse<String>>() {}.getType());
        }
        return apiResponse;
    }
}

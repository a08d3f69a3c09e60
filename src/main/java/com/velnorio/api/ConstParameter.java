/*
 * Static settings that the API classes combine into request URLs, plus a token stored through a
 * getter and setter.
 */
package com.velnorio.api;

public class ConstParameter {
    private static String API_KEY ="";
    public static String BASE_HOST = "https://api.boiler.example";
    public static String BASE_SUB_URL = "/Vendor/v1/api/Android/";
    private static String CurrentDevID ="";
    private static String token="";
    /**
     * Computed once, when the class initializes. Changing BASE_HOST later does not update
     * BASE_URL.
     */
    public static String BASE_URL = BASE_HOST+BASE_SUB_URL;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ConstParameter.token = token;
    }
}

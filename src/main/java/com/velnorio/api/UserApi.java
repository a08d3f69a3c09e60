/*
 * Declares the user account calls a client can make, each answering with an ApiResponse. The calls
 * made after login carry the user id and token. login, register and sendMsg carry neither.
 */
package com.velnorio.api;

public interface UserApi {

    /**
     * The users path under BASE_SUB_URL, ending with '/', so endpoint names can be appended
     * directly.
     */
    String SUB_USER_URL = ConstParameter.BASE_SUB_URL + "users/";

    ApiResponse checkNetSpeed(String userId, String token);

    ApiResponse login(String userName, String password, String clientId);

    ApiResponse register(String userName, String pw, String email, String phoneNum, String country, String countryCode, String province,
                         String city, String owmId, String zip, String language);

    ApiResponse setPortrait(String userId, String token, String portraitPath, String name);

    ApiResponse getPortrait(String userId, String token);

    ApiResponse changePassword(String userId, String token, String currentPwd, String newPwd);

    ApiResponse feedback(String userId, String token, String type, String content, String phone, String email, String appVersion,
                         String deviceMode, String system, String systemVersion);

    /**
     * Takes the same location fields as register, in the same order, without the language.
     */
    ApiResponse setLocation(String userId, String token, String country, String countryCode, String province, String city, String owmId,
                            String zip);

    /**
     * Takes only a phone number, so it can run before any login.
     */
    ApiResponse sendMsg(String phone);
}

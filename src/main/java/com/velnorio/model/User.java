package com.velnorio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user: account facts, portrait names, location and the gateways bound to the
 * account. The session token is not kept here (see ConstParameter and the "user" preferences).
 */
public class User implements Serializable {
    private String id;
    private String username;
    private String email;
    private String phone;
    /**
     * Portrait name on the server; "0" (also before a login) means there is none.
     */
    private String serverPortraitName = "0";
    /**
     * Name (without ".jpg") of the newest portrait saved on the phone.
     */
    private String localPortraitName;
    private String serverPortraitMD5;
    private String localPortraitMD5;
    /**
     * Empty until a location is set, so getLocation gives "" for a new user.
     */
    private String country = "";
    private String province = "";
    private String city = "";
    private List<Gateway> gateways = new ArrayList<Gateway>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServerPortraitName() {
        return serverPortraitName;
    }

    public void setServerPortraitName(String serverPortraitName) {
        this.serverPortraitName = serverPortraitName;
    }

    public String getLocalPortraitName() {
        return localPortraitName;
    }

    public void setLocalPortraitName(String localPortraitName) {
        this.localPortraitName = localPortraitName;
    }

    public void setServerPortraitMD5(String serverPortraitMD5) {
        this.serverPortraitMD5 = serverPortraitMD5;
    }

    public void setLocalPortraitMD5(String localPortraitMD5) {
        this.localPortraitMD5 = localPortraitMD5;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The address in the order of the given app language: for "zh" country, province and city
     * with no separator, otherwise city, province and country separated by spaces. Surrounding
     * spaces of empty parts are trimmed.
     */
    public String getLocation(String language) {
        if ("zh".equals(language)) {
            return country + province + city;
        }
        return (city + " " + province + " " + country).trim();
    }

    /**
     * The live list: callers add and remove gateways through it.
     */
    public List<Gateway> getGateways() {
        return gateways;
    }

    public Gateway getGateway(int position) {
        return gateways.get(position);
    }

    /**
     * The gateway with this device id, or null if the user has none.
     */
    public Gateway getGateway(String deviceId) {
        for (Gateway gateway : gateways) {
            if (deviceId.equals(gateway.getDeviceId())) {
                return gateway;
            }
        }
        return null;
    }
}

package com.velnorio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Snapshot of one Wi-Fi gateway (wifi box) bound to the user: its identity and server address,
 * its title picture, the boiler and thermostats behind it, and the weather and time zone facts
 * the screens show. Setters store values as given.
 */
public class Gateway implements Serializable {
    protected String deviceId;
    /**
     * Server address of the gateway as the cloud reports it. The literal text "null" means the
     * default server.
     */
    protected String host;
    protected String port;
    protected String name;
    protected boolean isOnline;
    protected String serverImageMD5;
    /**
     * Name of the title picture on the server; the literal text "null" means there is none.
     */
    protected String serverImageName;
    /**
     * Name (without ".jpg") of the newest title picture saved on the phone, "" if none.
     */
    protected String localImageName;
    /**
     * "15604" is a Noritz boiler, "008P3" another boiler family of the technical screen.
     */
    protected String projectCode;
    protected int versionCode;
    /**
     * Created with each gateway, so getBoiler never returns null. A Noritz gateway gets a
     * NoritzBoiler from the presenters.
     */
    protected Boiler boiler = new Boiler();
    protected List<Thermostat> thermostats = new ArrayList<Thermostat>();
    /**
     * Text of the chosen weather location (or the owm id the login reply carries).
     */
    protected String webWeatherLocation;
    /**
     * 0 internet weather, 1 the boiler's outdoor sensor.
     */
    protected int outdoorTempSource;
    /**
     * Raw offset from UTC in seconds, without daylight saving (28800 is UTC+8).
     */
    protected int timeZone;
    protected boolean autoDaylightSavingTime;
    protected boolean receiverOnline;
    protected int outdoorTemperature;
    /**
     * OpenWeatherMap icon code such as "01d".
     */
    protected String outdoorWeather;
    protected String location;

    /**
     * Sets the fields the gateway list carries. Boiler, thermostats, weather and time zone keep
     * their current values.
     */
    public void init(String deviceId, String host, String port, String name, boolean isOnline,
                     String serverImageMD5, String serverImageName, String localImageName,
                     String projectCode, int versionCode) {
        this.deviceId = deviceId;
        this.host = host;
        this.port = port;
        this.name = name;
        this.isOnline = isOnline;
        this.serverImageMD5 = serverImageMD5;
        this.serverImageName = serverImageName;
        this.localImageName = localImageName;
        this.projectCode = projectCode;
        this.versionCode = versionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setServerImageMD5(String serverImageMD5) {
        this.serverImageMD5 = serverImageMD5;
    }

    public String getServerImageName() {
        return serverImageName;
    }

    public void setServerImageName(String serverImageName) {
        this.serverImageName = serverImageName;
    }

    public String getLocalImageName() {
        return localImageName;
    }

    public void setLocalImageName(String localImageName) {
        this.localImageName = localImageName;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Boiler getBoiler() {
        return boiler;
    }

    public void setBoiler(Boiler boiler) {
        this.boiler = boiler;
    }

    /**
     * The live list: callers add and remove thermostats through it.
     */
    public List<Thermostat> getThermostats() {
        return thermostats;
    }

    public Thermostat getThermostat(int position) {
        return thermostats.get(position);
    }

    /**
     * The thermostat with this device id, or null if the gateway has none.
     */
    public Thermostat getThermostat(String deviceId) {
        for (Thermostat thermostat : thermostats) {
            if (deviceId.equals(thermostat.getDeviceId())) {
                return thermostat;
            }
        }
        return null;
    }

    public String getWebWeatherLocation() {
        return webWeatherLocation;
    }

    public void setWebWeatherLocation(String webWeatherLocation) {
        this.webWeatherLocation = webWeatherLocation;
    }

    public int getOutdoorTempSource() {
        return outdoorTempSource;
    }

    public void setOutdoorTempSource(int outdoorTempSource) {
        this.outdoorTempSource = outdoorTempSource;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public boolean isAutoDaylightSavingTime() {
        return autoDaylightSavingTime;
    }

    public void setAutoDaylightSavingTime(boolean autoDaylightSavingTime) {
        this.autoDaylightSavingTime = autoDaylightSavingTime;
    }

    /**
     * The gateway's current offset from UTC in seconds: the time zone, plus one hour when the
     * gateway follows daylight saving and the phone's zone is in daylight time now.
     */
    public int getTimeOffset() {
        if (autoDaylightSavingTime && TimeZone.getDefault().inDaylightTime(new Date())) {
            return timeZone + 3600;
        }
        return timeZone;
    }

    public boolean isReceiverOnline() {
        return receiverOnline;
    }

    /**
     * Online state of the thermostat's radio receiver at the gateway.
     */
    public void setReceiverOnline(boolean receiverOnline) {
        this.receiverOnline = receiverOnline;
    }

    /**
     * Stores one weather reading: temperature in °C, OpenWeatherMap icon code and location text.
     */
    public void setWeather(int outdoorTemperature, String outdoorWeather, String location) {
        this.outdoorTemperature = outdoorTemperature;
        this.outdoorWeather = outdoorWeather;
        this.location = location;
    }

    public int getOutdoorTemperature() {
        return outdoorTemperature;
    }

    public String getOutdoorWeather() {
        return outdoorWeather;
    }

    public String getLocation() {
        return location;
    }
}

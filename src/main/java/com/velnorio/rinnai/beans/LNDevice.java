package com.velnorio.rinnai.beans;

/**
 * One LN boiler of the device list. Gson fills the fields by their JSON keys.
 */
public class LNDevice {
    private String id;
    /**
     * 1 the user's own device (may share it), 2 a device shared with the user.
     */
    private int type;
    /**
     * 1 online, anything else offline.
     */
    private int online;
    private String name;
    private String city_name;
    private String owm_id;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getOnline() {
        return online;
    }

    public String getName() {
        return name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getOwm_id() {
        return owm_id;
    }
}

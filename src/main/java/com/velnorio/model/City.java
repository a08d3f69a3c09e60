package com.velnorio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One city of a Province: its name, the OpenWeatherMap city id the cloud uses for its weather,
 * and its districts in file order.
 */
public class City {
    private String name;
    private String owmId;
    private List<District> districtList = new ArrayList<District>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwmId() {
        return owmId;
    }

    public void setOwmId(String owmId) {
        this.owmId = owmId;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}

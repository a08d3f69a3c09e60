package com.velnorio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One province of the location wheel, as read from location/&lt;country code&gt;.xml, with its
 * cities in file order.
 */
public class Province {
    private String name;
    private List<City> cityList = new ArrayList<City>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}

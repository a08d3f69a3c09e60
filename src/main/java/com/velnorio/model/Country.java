package com.velnorio.model;

/**
 * One country of the location wheel, as read from location/country.xml: its name, its Chinese
 * name and its two-letter code, which also names the asset file of its provinces (e.g. "CN").
 */
public class Country {
    private String name;
    private String nameCN;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

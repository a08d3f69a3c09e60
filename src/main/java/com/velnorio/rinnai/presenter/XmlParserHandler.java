/*
 * Builds the province tree from a SAX parse: each province element starts a new Province, each
 * city is added to the latest province, and each district to the latest city.
 */
package com.velnorio.rinnai.presenter;

import com.velnorio.model.City;
import com.velnorio.model.District;
import com.velnorio.model.Province;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a location/&lt;country code&gt;.xml asset:
 * &lt;province name&gt; &lt;city name owm_id&gt; &lt;district name zipcode/&gt; ...
 */
public class XmlParserHandler extends DefaultHandler {

    private List<Province> provinceList = new ArrayList<Province>();
    /**
     * The latest open province and city; they are never reset at end tags, so each new element
     * attaches to whatever came last.
     */
    private Province province;
    private City city;

    public List<Province> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            province = new Province();
            province.setName(attributes.getValue("name"));
            provinceList.add(province);
        } else if (qName.equals("city")) {
            city = new City();
            city.setName(attributes.getValue("name"));
            city.setOwmId(attributes.getValue("owm_id"));
            // A city before any province leaves province null and throws here; the same holds for
            // a district before any city.
            province.getCityList().add(city);
        } else if (qName.equals("district")) {
            District district = new District();
            district.setName(attributes.getValue("name"));
            district.setZipcode(attributes.getValue("zipcode"));
            city.getDistrictList().add(district);
        }
    }
}

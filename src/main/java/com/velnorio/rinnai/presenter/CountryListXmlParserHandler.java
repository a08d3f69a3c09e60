/*
 * Collects a Country for each country element of a SAX parse, in document order, taking its name,
 * name_cn and code attributes; other elements are ignored.
 */
package com.velnorio.rinnai.presenter;

import com.velnorio.model.Country;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads location/country.xml: one &lt;country name name_cn code/&gt; per country, in wheel order.
 */
public class CountryListXmlParserHandler extends DefaultHandler {

    /**
     * Filled during the parse; read it after parsing ends.
     */
    private List<Country> countryList = new ArrayList<Country>();

    public List<Country> getCountryList() {
        return countryList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Matches on qName, the tag name as written; an absent attribute gives null.
        if (qName.equals("country")) {
            Country country = new Country();
            country.setName(attributes.getValue("name"));
            country.setNameCN(attributes.getValue("name_cn"));
            country.setCode(attributes.getValue("code"));
            countryList.add(country);
        }
    }
}

/*
 * Runs a step-by-step location picker dialog that goes country, then province, then city, each
 * either chosen on a curved wheel or typed into a text field, and hands the result to the host
 * activity. The confirm listener drives the flow through the shared step counter: it hides the
 * finished wheel, loads the next list and increments step after every press.
 * MyOnWheelChangeListener records wheel selections into the index and name fields, reading the
 * same step to know which level changed. Province data comes from a per-country XML asset, and
 * whether that asset exists decides if provinces are picked or typed; cities are picked only for
 * CN and RO.
 */
package com.velnorio.rinnai.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelDecor;
import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelCurvedPicker;
import com.velnorio.model.Country;
import com.velnorio.model.Province;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.BoilerActivity;
import com.velnorio.rinnai.activity.GatewayInfoActivity;
import com.velnorio.rinnai.activity.RegisterActivity;
import com.velnorio.rinnai.activity.Thermostat186Activity;
import com.velnorio.rinnai.activity.ThermostatActivity;
import com.velnorio.rinnai.activity.UserInfoActivity;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerActivity;
import com.velnorio.rinnai.presenter.CountryListXmlParserHandler;
import com.velnorio.rinnai.presenter.XmlParserHandler;
import com.velnorio.rinnai.viewInterface.BoilerView;
import com.velnorio.rinnai.viewInterface.GatewayInfoView;
import com.velnorio.rinnai.viewInterface.RegisterView;
import com.velnorio.rinnai.viewInterface.ThermostatView;
import com.velnorio.rinnai.viewInterface.UserInfoView;
import com.velnorio.rinnai.viewInterface.WeatherView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ChooseLocationFragment extends DialogFragment {
    private List<Province> provinceList;               // Province list loaded from XML
    private List<Country> countryList;                 // Used to load country list from XML
    private WheelCurvedPicker wvCountry;               // Wheel scroll view
    private WheelCurvedPicker wvProvince;              // Wheel scroll view
    private WheelCurvedPicker wvCity;                  // Wheel scroll view
    private WheelCurvedPicker wvDistrict;              // Wheel scroll view
    private ImageView ivCancel;                        // Cancel button
    private ImageView ivConfirm;                       // Confirm button
    private TextView tvTitle;                          // Wheel content title
    private int countryIndex;                          // Selected country
    private int provinceIndex;                         // Selected province
    private int cityIndex;                             // Selected city
    private int districtIndex;                         // Selected district

    private String countryName;
    private String countryCode;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * owmId and zip are set when a city or district is picked on the wheel, and cleared to empty
     * strings when the city is typed in instead.
     */
    private String owmId;
    private String zip;

    private int step = 0;                              // 0: select Country 1: select Province 2: choose or enter city 3: select district
    private EditText etEnter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initialize Dialog content
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_choose_address, null);

        // The dialog is final so the click listeners below can cancel it; the wheels and the text
        // field in its layout are shown or hidden according to step.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();

        wvCountry = (WheelCurvedPicker) view.findViewById(R.id.wvCountry);
        wvProvince = (WheelCurvedPicker) view.findViewById(R.id.wvProvince);
        wvCity = (WheelCurvedPicker) view.findViewById(R.id.wvCity);
        wvDistrict = (WheelCurvedPicker) view.findViewById(R.id.wvDistrict);
        ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
        ivConfirm = (ImageView) view.findViewById(R.id.ivConfirm);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etEnter = (EditText) view.findViewById(R.id.etEnter);

        // parse country xml
        try {
            // country.xml fills countryList; any failure here is only printed, which leaves
            // countryList null and the country wheel without data.
            InputStream gis = getActivity().getAssets().open("location/country.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            CountryListXmlParserHandler countryXmlParserHandler = new CountryListXmlParserHandler();
            sp.parse(gis, countryXmlParserHandler);
            gis.close();

            countryList = countryXmlParserHandler.getCountryList();

            // List used to load data to wheel
            List<String> list = new ArrayList<>();

            // Default country from the locale, names in the app's language
            countryCode = Locale.getDefault().getCountry();
            // The wheel shows Chinese names when the app_language string is zh and plain names
            // otherwise, always in countryList order, so a wheel position is also an index into
            // countryList.
            if(getString(R.string.app_language).equals("zh")){
                // zh
                for (int i = 0; i < countryList.size(); i++) {
                    list.add(countryList.get(i).getNameCN());
                }
            }else {
                // other languages
                for (int i = 0; i < countryList.size(); i++) {
                    list.add(countryList.get(i).getName());
                }
            }

            // Load default data by locale
            for (int i = 0; i < countryList.size(); i++) {
                // Preselects the entry whose code equals the locale's country; if none matches,
                // initWheel is not called and the country wheel gets no data here.
                if(countryList.get(i).getCode().equals(countryCode)){
                    initWheel(wvCountry, list, i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Confirm button click listener
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press handles the level held in step and then reaches step++ at the end, so
                // the next press handles the next level.
                switch (step){
                    case 0:
                        // Choose country
                        wvCountry.clearCache();

                        wvCountry.setVisibility(View.GONE);

                        if (existProvinceList()){
                            // Choose province
                            tvTitle.setText(getString(R.string.dialog_please_choose_province));
                            showProvinceWheel();
                        } else {
                            // Enter province
                            tvTitle.setText(getString(R.string.dialog_please_enter_province));
                            etEnter.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 1:
                        // Choose province
                        wvProvince.clearCache();

                        wvProvince.setVisibility(View.GONE);

                        // Only CN and RO go on to a city wheel; for other codes the text field's
                        // contents replace provinceName, and the field is then emptied for typing
                        // the city.
                        if (existCityList()){
                            // Choose city
                            tvTitle.setText(getString(R.string.dialog_please_choose_city));
                            showCityWheel();
                        } else {
                            // Enter city
                            tvTitle.setText(getString(R.string.dialog_please_enter_city));
                            provinceName = etEnter.getText().toString().trim();

                            etEnter.setText("");
                        }

                        break;
                    case 2:
                        // With no city list the typed city is used and no OWM id or zip is known;
                        // with a list, cityName, owmId and zip were already set by the wheel
                        // listener.
                        if (!existCityList()) {
                            cityName = etEnter.getText().toString().trim();
                            etEnter.setText("");
                            owmId = "";
                            zip = "";
                        }
                        wvCity.clearCache();
                        // Closes the dialog before passing the six values to the host, which must
                        // implement the view interface that matches its class.
                        dialog.cancel();

                        // Exact class comparisons, so each subclass of these activities is named in
                        // its parent's branch; any other one only reaches the final WeatherView check.
                        if (getActivity().getClass() == ThermostatActivity.class || getActivity().getClass() == Thermostat186Activity.class) {
                            ((ThermostatView) getActivity()).setWeatherLocation(countryName, countryCode, provinceName, cityName, owmId, zip);
                        } else if (getActivity().getClass() == BoilerActivity.class || getActivity().getClass() == NoritzBoilerActivity.class) {
                            ((BoilerView) getActivity()).setWeatherLocation(countryName, countryCode, provinceName, cityName, owmId, zip);
                        } else if (getActivity().getClass() == GatewayInfoActivity.class) {
                            ((GatewayInfoView) getActivity()).setWeatherLocation(countryName, countryCode, provinceName, cityName, owmId, zip);
                        } else if (getActivity().getClass() == RegisterActivity.class) {
                            ((RegisterView) getActivity()).setLocation(countryName, countryCode, provinceName, cityName, owmId, zip);
                        } else if (getActivity().getClass() == UserInfoActivity.class) {
                            ((UserInfoView) getActivity()).setLocation(countryName, countryCode, provinceName, cityName, owmId, zip);
                        } else if (getActivity() instanceof WeatherView) {
                            ((WeatherView) getActivity()).setWeatherLocation(countryName, countryCode, provinceName, cityName, owmId, zip);
                        }
                        break;
                    // Any later press only closes the dialog; step is still incremented after it.
                    default:
                        dialog.cancel();
                }

                step++;
            }
        });

        // One listener serves all four wheels and tells them apart by the current step, not by
        // which wheel fired.
        MyOnWheelChangeListener listener = new MyOnWheelChangeListener();
        wvCountry.setOnWheelChangeListener(listener);
        wvProvince.setOnWheelChangeListener(listener);
        wvCity.setOnWheelChangeListener(listener);
        wvDistrict.setOnWheelChangeListener(listener);

        // Presets China, overwriting the locale code set above, then clicks confirm synchronously:
        // step 0 runs, the country wheel is hidden, the CN province wheel is loaded and step
        // becomes 1, so the dialog opens at the province level.
        countryIndex = 11;
        countryName = "CHINA";
        countryCode = "CN";
        ivConfirm.performClick();

        return dialog;
    }

    /**
     * Wheel scroll listener
     */
    private class MyOnWheelChangeListener implements AbstractWheelPicker.OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float offset, float velocity) {
        }

        @Override
        public void onWheelSelected(int position, String name) {

            switch (step) {
                case 0:
                    countryIndex = position;
                    countryName = name;
                    // Works because the wheel's list was built in countryList order, so one
                    // position indexes both.
                    countryCode = countryList.get(position).getCode();
                    break;
                case 1:
                    provinceIndex = position;
                    provinceName = name;
                    break;
                case 2:
                    cityIndex = position;
                    cityName = name;

                    // Picking a city defaults zip to its first district's zipcode and takes the
                    // city's owmId; provinceIndex must name the province whose cities are shown.
                    // For example, with provinceIndex 2 and position 0, district 0 of city 0 of
                    // province 2 supplies the zip.
                    zip = provinceList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(0).getZipcode();
                    owmId = provinceList.get(provinceIndex).getCityList().get(cityIndex).getOwmId();
                    break;
                case 3:
                    districtIndex = position;
                    districtName = name;
                    // Replaces the default zip with the chosen district's zipcode.
                    zip = provinceList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(districtIndex).getZipcode();
                    break;
            }
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }

    /**
     * Show wheel of provinces
     */
    private void showProvinceWheel() {
        // parse xml
        try {
            // Uses the same asset path that existProvinceList probed; the parsed list replaces
            // provinceList, and a parse failure leaves the province wheel hidden.
            InputStream gis = getActivity().getAssets().open("location/" + countryCode + ".xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XmlParserHandler lprovinceXmlParserHandler = new XmlParserHandler();
            sp.parse(gis, lprovinceXmlParserHandler);
            gis.close();

            provinceList = lprovinceXmlParserHandler.getDataList();

            List<String> list = new ArrayList<>();

            for (int i = 0; i < provinceList.size(); i++) {
                list.add(provinceList.get(i).getName());
            }

            wvProvince.setVisibility(View.VISIBLE);
            initWheel(wvProvince, list, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show wheel of cities
     */
    private void showCityWheel() {
        List<String> list = new ArrayList<>();

        // Lists the cities of the province at provinceIndex, which the wheel listener sets during
        // step 1 and which stays 0 until a province selection is reported.
        for (int i = 0; i < provinceList.get(provinceIndex).getCityList().size(); i++) {
            list.add(provinceList.get(provinceIndex).getCityList().get(i).getName());
        }

        wvCity.setVisibility(View.VISIBLE);
        initWheel(wvCity, list, 0);
    }

    /**
     * Show wheel of districts
     */
    private void showDistrictWheel() {
        List<String> list = new ArrayList<>();

        // Reads the districts of the city at cityIndex within the province at provinceIndex.
        for (int i = 0; i < provinceList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().size(); i++) {
            list.add(provinceList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList().get(i).getName());
        }

        wvDistrict.setVisibility(View.VISIBLE);
        initWheel(wvDistrict, list, 0);
    }

    /**
     * Sets the items and starting position, gives normal and current text different colours, and
     * fills the decor area with a light orange background.
     */
    private void initWheel(WheelCurvedPicker wheelView, List<String> list, int index) {
        wheelView.setData(list);
        wheelView.setItemIndex(index);

        wheelView.setTextColor(ContextCompat.getColor(getActivity(), R.color.cloudwarm_green));
        wheelView.setCurrentTextColor(ContextCompat.getColor(getActivity(), R.color.cloudwarm_orange));

        AbstractWheelDecor wheelDecor = new AbstractWheelDecor() {
            @Override
            public void drawDecor(Canvas canvas, Rect rectLeft, Rect rectRight, Paint paint) {
                canvas.drawColor(ContextCompat.getColor(getActivity(), R.color.cloudwarm_orange_lite));
            }
        };
        wheelView.setWheelDecor(true, wheelDecor);
    }

    private boolean existProvinceList() {
        try {
            // Opening and immediately closing the asset is only a presence test; any exception,
            // such as a missing file, reports false.
            getActivity().getAssets().open("location/" + countryCode + ".xml").close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean existCityList() {
        // Only these two country codes get a city wheel; every other code leads to a typed city.
        if(countryCode.equals("CN") || countryCode.equals("RO")){
            return true;
        }else {
            return false;
        }
    }
}

/*
 * Shows the current weather plus today's and tomorrow's forecast for one city, and lets the user
 * pick another city. On create it reads the city name and owm_id from the "user" preferences,
 * binds the views and renders a WeatherModel passed in the launching Intent. onStart then asks
 * WeatherPresenter for fresh weather by owm_id. Results come back through the WeatherView
 * callbacks: new weather is merged into the same model and redrawn, a picked location is handed to
 * the presenter, and a confirmed city is saved to preferences before weather is fetched again.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.model.Province;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.beans.WeatherModel;
import com.velnorio.rinnai.fragment.ChooseLocationFragment;
import com.velnorio.rinnai.presenter.WeatherPresenter;
import com.velnorio.rinnai.presenter.XmlParserHandler;
import com.velnorio.rinnai.util.WeatherUtils;
import com.velnorio.rinnai.viewInterface.WeatherView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class LNWeatherActivity extends MyAppCompatActivity implements WeatherView {
    private WeatherPresenter presenter;
    /**
     * Created from the Intent extra in onCreate and then updated in place by onGetWeatherSuccess,
     * so each refresh keeps any fields the new result does not touch.
     */
    private WeatherModel model;
    @BindView(R.id.tvWeater)
    TextView tvWeather;
    @BindView(R.id.bottomView)
    RelativeLayout bottomView;
    @BindView(R.id.weatherIv0)
    ImageView ivTodayWeather;
    @BindView(R.id.weatherIv1)
    ImageView ivTomorowWeather;
    @BindView(R.id.ivWeather)
    ImageView ivWeather;
    @BindView(R.id.tvTemp0)
    TextView tvTodayTemp;
    @BindView(R.id.tvTemp1)
    TextView tvTomorowTemp;
    @BindView(R.id.tweaterTv1)
    TextView tvTomorowWeather;
    @BindView(R.id.weatherTv0)
    TextView tvTodayWeather;
    @BindView(R.id.todayTemp)
    TextView currentTempTv;
    @BindView(R.id.humidityTv)
    TextView humidityTv;
    @BindView(R.id.windTv)
    TextView windTv;
    @BindView(R.id.City)
    TextView tvCity;

    /**
     * Seeded from preferences in onCreate and replaced by setWeatherLocation; onSetCitySuccess
     * saves these two fields, not its argument.
     */
    private String CityName;
    private String owm_id;

    /**
     * ButterKnife.bind must run before tvCity or the other bound views are touched, or they are
     * still null. The Intent must carry a WeatherModel under "Model", since initsView reads it at
     * once without a null check.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);
        setTitle("天气预报");
        setBackIconVisible(true);
        getProvinceLists();
        CityName = getCityName();
        owm_id = getOwm_id(CityName);
        tvCity.setText(CityName);
        presenter = new WeatherPresenter(this);
        currentTempTv.setTypeface(MainApplication.typeface);
        model = (WeatherModel) getIntent().getSerializableExtra("Model");
        initsView(model);
    }

    /**
     * Fills every weather view from the model. The "%d" formats need integer getters; for example,
     * min 18 and max 25 give "18°C/25°C", and humidity 60 gives "60%". The icon code is mapped to
     * both an image and a text description by WeatherUtils.
     */
    private void initsView(WeatherModel model) {

        currentTempTv.setText(String.format("%d", model.getCurrentTemp()));
        humidityTv.setText(model.getHumidity() + "%");
        windTv.setText(model.getWin() + "级");
        ivWeather.setImageResource(WeatherUtils.parseWeatherImg(model.getTodayIcon()));
        tvWeather.setText(WeatherUtils.parseWeatherDes(model.getTodayIcon()));

        tvTodayTemp.setText(String.format("%d°C/%d°C", model.getTodayMin(), model.getTodayMax()));
        tvTomorowTemp.setText(String.format("%d°C/%d°C", model.getTomorowMin(), model.getTomorowMax()));

        String todayIcon = model.getTodayIcon();
        ivTodayWeather.setImageResource(WeatherUtils.parseWeatherImg(todayIcon));
        tvTodayWeather.setText(WeatherUtils.parseWeatherDes(todayIcon));

        String tomorowIcon = model.getTomorowIcon();
        ivTomorowWeather.setImageResource(WeatherUtils.parseWeatherImg(tomorowIcon));
        tvTomorowWeather.setText(WeatherUtils.parseWeatherDes(tomorowIcon));

    }

    /**
     * The city label and the address icon both open the location picker dialog.
     */
    @OnClick({R.id.City, R.id.adressIcon})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.adressIcon:
            case R.id.City:
                new ChooseLocationFragment().show(getFragmentManager(), "chooseLocationFragment");
                break;

        }
    }

    /**
     * Falls back to the default id when the "OwnID" key is missing, empty, or holds the text
     * "null" in any case. The key must match the one written in onSetCitySuccess.
     */
    private String getOwm_id(String cityName) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String OwmID = sharedPreferences.getString("OwnID", "1796231");
        if (!TextUtils.isEmpty(OwmID) && !"null".equalsIgnoreCase(OwmID)) {
            return OwmID;
        }
        return "1796231";
    }

    /**
     * Same fallback rule as getOwm_id, using the default city string and the "City" key.
     */
    private String getCityName() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String City = sharedPreferences.getString("City", "上海市");
        if (!TextUtils.isEmpty(City) && !"null".equalsIgnoreCase(City)) {
            return City;
        }
        return "上海市";
    }

    List<Province> provinceList;

    /**
     * Parses the bundled asset "location/CN.xml" into provinceList with a SAX handler. Any parse
     * or IO error is only printed, which leaves provinceList null or unchanged.
     */
    private void getProvinceLists() {
        try {
            InputStream inputStream = getAssets().open("location/CN.xml");
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = saxParserFactory.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            saxParser.parse(inputStream, handler);
            inputStream.close();
            provinceList = handler.getDataList();
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < provinceList.size(); i++) {
                list.add(provinceList.get(i).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and again each time the activity comes back to the foreground, so
     * weather is re-requested on every return with the current owm_id.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter = new WeatherPresenter(this);
        presenter.getWeather(owm_id);
    }

    /**
     * Errors from the presenter appear as a long Snackbar anchored on bottomView.
     */
    @Override
    public void onError(String msg) {
        Snackbar.make(bottomView, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onSetCitySuccess(String city) {
        tvCity.setText(CityName);
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // commit() writes synchronously, so the next onCreate reads this city and id back through
        // getCityName and getOwm_id.
        sharedPreferences.edit().putString("City", CityName).putString("OwnID", owm_id).commit();
        presenter.getWeather(owm_id);
        presenter.get7DayWeather(owm_id);
    }

    /**
     * Merges the new result into the existing model, then re-renders every view from it.
     */
    @Override
    public void onGetWeatherSuccess(LNWeatherBean weatherModel) {
        model.parse(weatherModel);
        initsView(model);
    }

    @Override
    public void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        // owmId becomes owm_id, so later weather requests use the picked location. The other
        // arguments are not used.
        CityName = city;
        owm_id = owmId;
        presenter.setCity(owm_id, CityName);
    }

    @Override
    public void onGetWeeklyWeatherSuccess(LNWeeklyWeatherBean weeklyWeatherModel) {

    }

}

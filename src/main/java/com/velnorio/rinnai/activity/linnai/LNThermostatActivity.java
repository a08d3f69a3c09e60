/*
 * Shows a boiler's status on an Android screen and sends its control commands, along with today's
 * weather for a city read from preferences. An Rx interval asks the presenter for device status
 * and weather every five seconds. The presenter answers through the view callbacks, which redraw
 * the controls and cache the latest flags, limits and mode in fields. onClick reads those same
 * fields to decide whether a tap is allowed and which opposite value to send. After a successful
 * write, onSetValueSuccuss schedules a fresh status read. The weather model is read back from a
 * private file in onCreate and written again in onDestroy.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.model.Province;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.BoilerError;
import com.velnorio.rinnai.beans.LNWeatherBean;
import com.velnorio.rinnai.beans.LNWeeklyWeatherBean;
import com.velnorio.rinnai.beans.Mode;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.beans.WeatherModel;
import com.velnorio.rinnai.guideview.NewbieGuideManager;
import com.velnorio.rinnai.presenter.LNThermostatPresenter;
import com.velnorio.rinnai.presenter.XmlParserHandler;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.util.WeatherUtils;
import com.velnorio.rinnai.viewInterface.LNThermostatView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class LNThermostatActivity extends MyAppCompatActivity implements LNThermostatView {


    @BindView(R.id.TvAdress)
    TextView TvAdress;

    @BindView(R.id.LLReport)
    LinearLayout LLReport;

    @BindView(R.id.ImgWeather)
    ImageView ImgWeather;

    @BindView(R.id.TvTemperature)
    TextView TvTemperature;

    /**
     * 即热模式
     */
    @BindView(R.id.ImgFasthotwater)
    ImageView ImgFasthotwater;
    @BindView(R.id.tvFastWater)
    TextView tvFastWater;

    /**
     * 采暖模式
     */
    @BindView(R.id.btnOnOFF)
    ImageView imgONOFF;
    @BindView(R.id.LLwinterorSummer)
    LinearLayout SeasonBG;
    @BindView(R.id.tvSeason)
    TextView tvSeaon;
    @BindView(R.id.seasonIMG)
    ImageView imgSeason;
    /**
     * 预约模式
     */
    @BindView(R.id.ImgYuYue)
    ImageView ImgYuYue;
    @BindView(R.id.tvYuYue)
    TextView tvYuYue;

    /**
     * 经济模式
     */
    @BindView(R.id.ImgHomeControl)
    ImageView ImgHomeControl;
    @BindView(R.id.tvEcnomic)
    TextView tvEconomic;

    /**
     * 外出模式
     */
    @BindView(R.id.ImgExit)
    ImageView ImgExit;
    @BindView(R.id.tvOutMode)
    TextView tvOutMode;

    /**
     * 预热模式
     */
    @BindView(R.id.ImagePreMode)
    ImageView preModeImg;
    @BindView(R.id.tvPreMode)
    TextView tvPreMode;

    @BindView(R.id.hotwaterTv)
    TextView hotwaterTv;
    @BindView(R.id.heatingLayout)
    LinearLayout HeatingLayout;

    @BindView(R.id.IMGfastHeating)
    ImageView IMGfastHeating;
    @BindView(R.id.tvFashHeating)
    TextView tvFastHeat;

    @BindView(R.id.HomeTempTV)
    TextView HomeTempTV;
    @BindView(R.id.ImgFastTemp)
    ImageView ImgFastTemp;
    @BindView(R.id.tvFastTemp)
    TextView tvFastTemp;
    /**
     * 出水温度
     */
    @BindView(R.id.TvWater)
    TextView TvWater;


    @BindColor(R.color.Rinnai_blight)
    int BlightColor;
    @BindColor(R.color.Rinnai_gray)
    int GrayColor;
    @BindColor(R.color.Rinnai_brown)
    int BrownColor;
    @BindColor(R.color.Rinnai_disable)
    int DisableColor;

    /**
     * Created in onCreate and used by the poll ticks, clicks and delayed refresh; onDestroy
     * unsubscribes it.
     */
    private LNThermostatPresenter thermostatPresenter;
    /**
     * Heating target range and value, as text; "sample" here follows the heating getters used in
     * ongetThermostatDatasSuccess. All six strings are passed as extras to LNTemperActivity.
     */
    private String sampleWaterMaxValue;
    private String sampleWaterMinValue;
    private String sampleWaterValue;
    /**
     * Hot-water outlet range and current target, as text, copied from each status reading.
     */
    private String hotWaterMaxValue;
    private String hotWaterMinValue;
    private String hotWaterValue;
    /**
     * The int flags below are 0/1 values cached from the latest status reading; onClick reads them
     * as the current state when it toggles.
     */
    private int isHomeControl;
    private int isFastHeating;
    private int isDevOn;
    /**
     * Any value above 0 blocks opening the hot-water temperature screen and selects the forbidden
     * background.
     */
    private int isHotWaterUsing;
    private int season;
    private int isHeating;
    /**
     * A value of 1 blocks every button except RightImg and LLReport, as decided by isFunctionBtn.
     */
    private int errorStatus;
    private WeatherModel weatherModel;
    /**
     * Set only while the device reports on; it keeps its last value while the device is off or in
     * error.
     */
    private Mode mode;
    /**
     * Polling subscription started in onCreate and ended in onDestroy.
     */
    Subscription subscription;
    /**
     * Filled from the bundled location XML by getProvinceLists.
     */
    List<Province> provinceList;
    private String CityName;
    private int isPreHeating;
    private String owm_id;
    /**
     * Error texts already shown as toasts; each successful status reading clears it, so a repeated
     * message shows only once in between.
     */
    private HashSet<String> msgSet;

    /**
     * Handler used by onSetValueSuccuss to post the delayed status refresh.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rinnai_thermost_view);

        setTitle("我的设备");
        setBackIconVisible(true);

        setRightBtn(true, null, -1);
        // Binding must happen before TvAdress and the other bound views are touched below; they
        // are null until then.
        ButterKnife.bind(this);
        getProvinceLists();
        CityName = getCityName();
        TvAdress.setText(CityName);
        owm_id = getOwm_id(CityName);

        msgSet = new HashSet<>();
        thermostatPresenter = new LNThermostatPresenter(this);
        hotwaterTv.setTypeface(MainApplication.typeface);
        TvWater.setTypeface(MainApplication.typeface);
        // getObject returns null when the file is missing or unreadable, so on a first launch the
        // instanceof check fails and the header keeps its layout text.
        Object object = getObject();
        if (object instanceof WeatherModel) {
            weatherModel = (WeatherModel) object;
            // Both values are formatted with %d; for example, a minimum of 3 and a maximum of 12
            // show as "3°C/12°C".
            TvTemperature.setText(String.format("%d°C/%d°C", weatherModel.getTodayMin(), weatherModel.getTodayMax()));
            ImgWeather.setImageResource(WeatherUtils.parseWeatherImg(weatherModel.getTodayIcon()));

        }
        // onGetWeatherSuccess parses into this object and onDestroy saves it, so it must never
        // stay null.
        if (weatherModel == null)
            weatherModel = new WeatherModel();

        CityName = getCityName();
        TvAdress.setText(CityName);
        owm_id = getOwm_id(CityName);

        // The first tick fires at once, then one every five seconds. Each tick reads owm_id from
        // the field at that moment, so an id changed in onResume is picked up on the next tick.
        subscription = Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
            }

            // An error ends the interval stream, and polling stops after it.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                /**
                 * 页面显示
                 */
                thermostatPresenter.getThermostatDatas();

                thermostatPresenter.getWeather(owm_id);
            }
        });
    }

    private String getCityName() {
        // Reads the "City" entry from the "user" preferences and falls back to the default city
        // when the stored value is empty or the literal text "null".
        String CityName = getSharedPreferences("user", MODE_PRIVATE).getString("City", "上海市");
        if (TextUtils.isEmpty(CityName) || "null".equalsIgnoreCase(CityName))
            CityName = "上海市";
        return CityName;
    }

    private String getOwm_id(String CityName) {
        // Reads the stored "OwnID" the same way, with the same empty-or-"null" fallback to the
        // default id; the result is what the poll ticks pass to getWeather.
        String owm_id = getSharedPreferences("user", MODE_PRIVATE).getString("OwnID", "1796231");
        if (TextUtils.isEmpty(owm_id) || "null".equalsIgnoreCase(owm_id))
            owm_id = "1796231";
        return owm_id;
    }


    /**
     * Parses the asset location/CN.xml with SAX through XmlParserHandler and keeps the resulting
     * province list. Any exception is only printed, which leaves provinceList unchanged (null on
     * the first call).
     */
    private void getProvinceLists() {
        List<String> provinceNames;
        try {
            InputStream is = getAssets().open("location/CN.xml");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();

            // 创建一个解析xml的对象
            XmlParserHandler handler = new XmlParserHandler();
            // 解析xml
            parser.parse(is, handler);
            is.close();

            provinceList = handler.getDataList();

            // 获取省份名称
            provinceNames = new ArrayList<>();
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames.add(provinceList.get(i).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Guards run in order: a fast repeat on the same view id is dropped, then function buttons are
     * dropped while errorStatus is 1, and only then does the press animation play. Toggles send
     * the opposite of the cached value; showLoading is cleared by the next status success or
     * onError.
     */
    @OnClick({R.id.hotwaterTv, R.id.ImgExit, R.id.IMGfastHeating, R.id.ImgFastTemp, R.id.ImgFasthotwater, R.id.ImgHomeControl, R.id.LLwinterorSummer
            , R.id.LLyuyueSet, R.id.RightImg, R.id.LLYuyue, R.id.TvWater, R.id.btnOnOFF, R.id.LLReport})
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick(v.getId()))
            return;
        if (isFunctionBtn(v.getId()) && errorStatus == 1)
            return;
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.an));
        switch (v.getId()) {
            case R.id.btnOnOFF:
                showLoading();
                // Example: when the cached isDevOn is 1 the command is 0, and any other cached
                // value sends 1.
                thermostatPresenter.setOnOFFState(isDevOn == 1 ? 0 : 1);
                break;
            case R.id.LLwinterorSummer:
                // The season switch works only while the device is on.
                if (isDevOn == 0)
                    return;
                thermostatPresenter.setSeason(season == 1 ? 0 : 1);
                showLoading();
                break;
            case R.id.LLReport:
                Intent it = new Intent();
                it.putExtra("Model", weatherModel);
                it.setClass(this, LNWeatherActivity.class);
                startActivity(it);
                break;
            case R.id.RightImg://设备信息页面
                startActivity(new Intent(this, LNDevInFoActivity.class));
                break;
            case R.id.IMGfastHeating:
                // Fast heating, room temperature control, the schedule and the work modes all need
                // the device on and season 1. Preheat is the reverse and needs season 0.
                if (isDevOn == 0 || season == 0)
                    return;
                showLoading();
                thermostatPresenter.setFastHeating(isFastHeating == 1 ? 0 : 1);
                break;
            case R.id.ImgFasthotwater://预热模式
                if (isDevOn == 0 || season == 1)
                    return;
                showLoading();
                thermostatPresenter.setPreHeating(isPreHeating == 1 ? 0 : 1);
                break;
            case R.id.ImgFastTemp://室内模式
                if (isDevOn == 0 || season == 0)
                    return;
                showLoading();
                thermostatPresenter.setTempControlMode(isHomeControl == 1 ? 0 : 1);
                break;
            case R.id.LLYuyue://预约模式
                if (isDevOn == 0 || season == 0)
                    return;
                showLoading();
                // Work mode codes sent here are 0 for none, 1 for out, 2 for economic and 3 for
                // reserve. Tapping the active mode sends 0; for example, with mode Economic,
                // tapping LLYuyue sends 3.
                thermostatPresenter.setWorkMode(mode == Mode.Reserve ? 0 : 3);
                break;
            case R.id.LLyuyueSet://预约设置
                // The schedule settings screen opens only while reserve mode is already active.
                if (isDevOn == 0 || season == 0 || mode != Mode.Reserve)
                    return;
                startActivity(new Intent(this, LNProActivity.class));
                break;
            case R.id.ImgExit://外出模式
                if (isDevOn == 0 || season == 0)
                    return;
                showLoading();
                thermostatPresenter.setWorkMode(mode == Mode.Out ? 0 : 1);
                break;
            case R.id.ImgHomeControl://经济模式
                if (isDevOn == 0 || season == 0)
                    return;
                showLoading();
                thermostatPresenter.setWorkMode(mode == Mode.Economic ? 0 : 2);
                break;
            // Opens the shared temperature screen with Index 1. It is also blocked while hot water
            // is in use, which matches the forbidden background set in
            // ongetThermostatDatasSuccess.
            case R.id.TvWater:
                if (isDevOn == 0)
                    return;
                if (isTempInValid())
                    return;
                if (isHotWaterUsing > 0)
                    return;
                Intent intent = new Intent(this, LNTemperActivity.class);
                intent.putExtra("HotMax", hotWaterMaxValue);
                intent.putExtra("HotMin", hotWaterMinValue);
                intent.putExtra("HotValue", hotWaterValue);
                intent.putExtra("SampleMax", sampleWaterMaxValue);
                intent.putExtra("SampleMin", sampleWaterMinValue);
                intent.putExtra("SampleValue", sampleWaterValue);
                intent.putExtra("Index", 1);
                intent.putExtra("HomeControl", isHomeControl);
                intent.putExtra("Mode", mode.ordinal());
                intent.putExtra("isHotWaterUsing", isHotWaterUsing);
                intent.putExtra("isFastHeating", isFastHeating);
                intent.putExtra("season", season);
                startActivity(intent);
                break;
            case R.id.hotwaterTv:
                // The heating target opens the same screen with Index 0. It also needs season 1
                // and is refused in out mode (shown as "Lo") or while fast heating is on.
                if (isDevOn == 0 || season == 0 || isTempInValid() || mode == Mode.Out || isFastHeating == 1)
                    return;
                Intent intent1 = new Intent(this, LNTemperActivity.class);
                intent1.putExtra("HotMax", hotWaterMaxValue);
                intent1.putExtra("HotMin", hotWaterMinValue);
                intent1.putExtra("HotValue", hotWaterValue);
                intent1.putExtra("SampleMax", sampleWaterMaxValue);
                intent1.putExtra("SampleMin", sampleWaterMinValue);
                intent1.putExtra("SampleValue", sampleWaterValue);
                intent1.putExtra("Index", 0);
                intent1.putExtra("HomeControl", isHomeControl);
                intent1.putExtra("Mode", mode.ordinal());
                intent1.putExtra("isHotWaterUsing", isHotWaterUsing);
                intent1.putExtra("isFastHeating", isFastHeating);
                intent1.putExtra("season", season);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Runs on every focus change, but the guide that points at TvWater is built only while
     * NewbieGuideManager reports guide 1 as never shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (NewbieGuideManager.isNeverShowed(this, 1)) {
            NewbieGuideManager ngm = new NewbieGuideManager(this, 1);
            ngm.addView(TvWater, 0)
                    .show();
        }
    }

    /**
     * Reloads city and weather id so a change made on another screen shows in the header and is
     * used by the next poll tick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CityName = getCityName();
        TvAdress.setText(CityName);
        owm_id = getOwm_id(CityName);

    }

    /**
     * Saves the weather model so the next onCreate can show it before the first reply. Then it
     * stops polling and the presenter's own subscriptions, so no callbacks arrive for the
     * destroyed view.
     */
    @Override
    protected void onDestroy() {
        saveObject(weatherModel);
        subscription.unsubscribe();
        thermostatPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * Rebuilds the whole control panel from one status reading and refreshes the cached fields
     * that onClick relies on.
     */
    @Override
    public void ongetThermostatDatasSuccess(ThermostatBean thermostatBean) {
        LogUtil.d(TAG, thermostatBean.toString());
        if (isFinishing())
            return;
        // Clearing here lets an error toast appear again once a reading has succeeded in between.
        if (!msgSet.isEmpty())
            msgSet.clear();
        hideLoading();
        //是否故障
        errorStatus = thermostatBean.getError_status();
        int errorCode = thermostatBean.getError_code();//故障码
        // In error state all controls are greyed. An RF state of 1 shows A1; otherwise the error
        // code is shown only when BoilerError knows a name for it. The early return leaves every
        // other cached field at its previous value.
        if (errorStatus == 1) {//故障
            setAllUIDisable();
            if (thermostatBean.getRf_state() == 1) {
                showErrorDialog("A1");
                LogUtil.d(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>456");

            } else if (!BoilerError.getErrorName(errorCode + "").equalsIgnoreCase("UnKnown")) {
                showErrorDialog(BoilerError.getErrorName(errorCode + ""));
            }
            return;
        } else {
            // A probe state of 1 shows A2 but, unlike the error state, rendering continues.
            if (thermostatBean.getProbe_state() == 1) {
                showErrorDialog("A2");
            } else {
                clearErrors();
            }
        }
        isDevOn = thermostatBean.getOn_off();
        imgONOFF.setImageResource(isDevOn == 1 ? R.mipmap.button : R.mipmap.button_red);
        isHotWaterUsing = thermostatBean.getDhw_status();
        hotWaterValue = thermostatBean.getDhw_target_temp();//出水温
        if (isDevOn == 1) {
            season = thermostatBean.getSeason();
            imgSeason.setImageResource(R.mipmap.onoff);
            tvSeaon.setTextColor(Color.WHITE);
            tvSeaon.setText(season == 1 ? "采暖开" : "采暖关");
            isHomeControl = thermostatBean.getTemp_control_mode();
            mode = Mode.parseMode(thermostatBean.getWork_mode());


            // With room control on, the range is fixed: 5 to 25 in economic mode, otherwise 5 to
            // 35. With room control off, both limits come from the gateway.
            if (isHomeControl == 1) {
                sampleWaterMaxValue = mode == Mode.Economic ? "25" : "35";
                sampleWaterMinValue = "5";
            } else {//最低最高值都是从网关获取
                sampleWaterMaxValue = thermostatBean.getMax_heating_target_temp();
                sampleWaterMinValue = thermostatBean.getMin_heating_target_temp();
            }
            hotWaterMaxValue = thermostatBean.getMax_dhw_target_temp();//出水温 最大
            hotWaterMinValue = thermostatBean.getMin_dhw_target_temp();//出水温 最小
            // Choosing the shown heating value: without room control, none or reserve uses the
            // manual target, economic uses the economic target, and any other mode shows "40".
            // With room control, economic uses the room economic target and every other mode the
            // room manual target.
            if (isHomeControl == 0) {
                if (mode == Mode.None || mode == Mode.Reserve) {
                    sampleWaterValue = thermostatBean.getHeating_manual_target_temp();
                } else {
                    if (mode == Mode.Economic) {//经济模式
                        sampleWaterValue = thermostatBean.getHeating_econ_target_temp();
                    } else {
                        sampleWaterValue = "40";
                    }
                }
            } else {
                if (mode == Mode.Economic) {//室内自动 经济模式下
                    sampleWaterValue = "" + thermostatBean.getRoom_econ_target_temp();
                } else {
                    sampleWaterValue = "" + thermostatBean.getRoom_manual_target_temp();
                }
            }
            TvWater.setTextColor(BrownColor);
            // The forbidden background mirrors the TvWater click guard on isHotWaterUsing.
            TvWater.setBackgroundResource(isHotWaterUsing > 0 ? R.mipmap.hotwaterbg_forbit : R.mipmap.hotwaterbg);
            TvWater.setText(hotWaterValue);
            isHeating = thermostatBean.getFlame_status();
            HeatingLayout.setVisibility(isHeating == 1 ? View.VISIBLE : View.GONE);
            // Season 1 lights up the heating mode controls; the selected mode is highlighted and
            // the others are grey.
            if (season == 1) {
                /**
                 * 预约模式设置
                 */
                ImgYuYue.setBackgroundColor(mode == Mode.Reserve ? BrownColor : DisableColor);
                tvYuYue.setTextColor(mode == Mode.Reserve ? BrownColor : DisableColor);
                SeasonBG.setBackgroundResource(R.mipmap.modebg);

                /**
                 * 经济模式
                 */
                ImgHomeControl.setBackgroundColor(mode == Mode.Economic ? BlightColor : GrayColor);
                ImgExit.setBackgroundColor(mode == Mode.Out ? BlightColor : GrayColor);
                preModeImg.setBackgroundColor(mode == Mode.Reserve ? BlightColor : BrownColor);

                tvEconomic.setTextColor(mode == Mode.Economic ? BlightColor : GrayColor);
                tvOutMode.setTextColor(mode == Mode.Out ? BlightColor : GrayColor);
                tvPreMode.setTextColor(mode == Mode.Reserve ? BlightColor : BrownColor);

                /**热水设置  Lo  请选择温度**/
                hotwaterTv.setTextColor(BrownColor);
                // Out mode shows "Lo" instead of a number.
                hotwaterTv.setText(mode == Mode.Out ? "Lo" : sampleWaterValue);
                // isFastHeating still holds the previous reading here because it is refreshed only
                // further down, so this background lags one poll behind a fast-heating change.
                if (isFastHeating == 1 || mode == Mode.Out || isFastHeating == 1) {
                    hotwaterTv.setBackgroundResource(isHomeControl == 1 ? R.mipmap.hometeperbg_forbit : R.mipmap.teperbg_forbit);
                } else {
                    hotwaterTv.setBackgroundResource(isHomeControl == 1 ? R.mipmap.hometeperbg : R.mipmap.teperbg);//是室内模式,其他背景
                }

                /**
                 * 室内温度显示
                 */
                HomeTempTV.setTextColor(BlightColor);
                // The room temperature stays visible only when room control is on, and INVISIBLE
                // keeps its space in the layout otherwise.
                HomeTempTV.setText(String.format("当前室温为%d°C", thermostatBean.getRoom_current_temp()));
                HomeTempTV.setVisibility(isHomeControl == 1 ? View.VISIBLE : View.INVISIBLE);

                isFastHeating = thermostatBean.getFast_heating();//0 未开启  1 开启
                IMGfastHeating.setBackgroundResource(isFastHeating == 1 ? R.mipmap.circlebg_press : R.mipmap.circlebg_normal);
                tvFastHeat.setTextColor(isFastHeating == 1 ? BlightColor : GrayColor);
                ImgFastTemp.setBackgroundResource(isHomeControl == 1 ? R.mipmap.circlebg_press : R.mipmap.circlebg_normal);
                tvFastTemp.setTextColor(isHomeControl == 1 ? BlightColor : GrayColor);


                // Preheat is greyed during the heating season, matching its season guard in
                // onClick.
                ImgFasthotwater.setBackgroundResource(R.mipmap.circlebg_disable);
                tvFastWater.setTextColor(DisableColor);//禁用图层
            } else {
                // With season 0, only preheat reflects the device, using pre_dhw, and all heating
                // controls are disabled.
                SeasonBG.setBackgroundResource(R.mipmap.modebg_gray);
                tvSeaon.setTextColor(Color.WHITE);
                isPreHeating = thermostatBean.getPre_dhw();
                ImgFasthotwater.setBackgroundResource(isPreHeating == 1 ? R.mipmap.circlebg_press : R.mipmap.circlebg_normal);
                tvFastWater.setTextColor(isPreHeating == 1 ? BlightColor : GrayColor);
                setPartUIDisable();
            }
        } else {

            // Device off: hot water, preheat and season are greyed, and setPartUIDisable uses the
            // isHomeControl value cached from the last reading taken while the device was on.
            TvWater.setBackgroundResource(R.mipmap.hotwaterbg_disable);
            TvWater.setTextColor(DisableColor);

            ImgFasthotwater.setBackgroundResource(R.mipmap.circlebg_disable);
            tvFastWater.setTextColor(DisableColor);

            tvSeaon.setTextColor(Color.WHITE);
            imgSeason.setImageResource(R.mipmap.onoff);
            SeasonBG.setBackgroundResource(R.mipmap.mode_bg_disable);
            setPartUIDisable();
        }
    }

    /**
     * Greys every control, including the power button and the season switch, whose background is
     * cleared to transparent; used only for the error state.
     */
    private void setAllUIDisable() {
        imgONOFF.setImageResource(R.mipmap.button_disable);
        TvWater.setBackgroundResource(R.mipmap.hotwaterbg_disable);
        TvWater.setTextColor(DisableColor);
        ImgFasthotwater.setBackgroundResource(R.mipmap.circlebg_disable);
        tvFastWater.setTextColor(DisableColor);
        tvSeaon.setTextColor(DisableColor);
        imgSeason.setImageResource(R.mipmap.onoff_disable);
        SeasonBG.setBackgroundColor(Color.TRANSPARENT);
        setPartUIDisable();
    }

    /**
     * Parses into the existing model instead of replacing it, so onDestroy saves the latest
     * weather.
     */
    @Override
    public void onGetWeatherSuccess(LNWeatherBean model) {
        weatherModel.parse(model);
        ImgWeather.setImageResource(WeatherUtils.parseWeatherImg(weatherModel.getTodayIcon()));
        TvTemperature.setText(String.format("%d°C/%d°C", weatherModel.getTodayMin(), weatherModel.getTodayMax()));
    }

    /**
     * Weekly weather is ignored on this screen.
     */
    @Override
    public void onGetWeeklyWeatherSuccess(LNWeeklyWeatherBean weeklyWeatherBean) {
    }

    /**
     * After a successful write, reads status again so the screen shows the new state. The delay is
     * 0 when the presenter reports it is reading and 1000 ms otherwise, and finishing is checked
     * both before posting and when the runnable runs.
     */
    @Override
    public void onSetValueSuccuss() {
        if (isFinishing())
            return;
        LogUtil.v(TAG, "onSetValueSuccuss***********************************");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                thermostatPresenter.getThermostatDatas();//发送成功后回调
            }
        }, thermostatPresenter.isReading()?0:1000);
    }

    /**
     * Empty messages are ignored. Every other message clears the loading indicator, but a message
     * already in msgSet is not shown again.
     */
    @Override
    public void onError(String message) {
        if (isFinishing()|| TextUtils.isEmpty(message))
            return;
        hideLoading();
        if (msgSet.contains(message))
            return;
        msgSet.add(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * True only when all four limits are empty; for example, a known hot-water maximum alone makes
     * it false and the temperature screen may open.
     */
    private boolean isTempInValid() {
        return TextUtils.isEmpty(sampleWaterMaxValue)
                && TextUtils.isEmpty(sampleWaterMinValue)
                && TextUtils.isEmpty(hotWaterMaxValue)
                && TextUtils.isEmpty(hotWaterMinValue);
    }

    /**
     * Greys the mode buttons, the heating target and the fast-heating and room-control buttons,
     * and hides the flame indicator. The room temperature line keeps its visibility rule based on
     * isHomeControl.
     */
    private void setPartUIDisable() {
        ImgHomeControl.setBackgroundColor(DisableColor);
        ImgExit.setBackgroundColor(DisableColor);
        preModeImg.setBackgroundColor(DisableColor);

        tvEconomic.setTextColor(DisableColor);
        tvOutMode.setTextColor(DisableColor);
        tvPreMode.setTextColor(DisableColor);
        tvYuYue.setTextColor(DisableColor);

        ImgYuYue.setBackgroundColor(DisableColor);

        hotwaterTv.setBackgroundResource(isHomeControl == 1 ? R.mipmap.hometeperbg_disable : R.mipmap.teperbg01);
        hotwaterTv.setTextColor(DisableColor);

        IMGfastHeating.setBackgroundResource(R.mipmap.circlebg_disable);
        tvFastHeat.setTextColor(DisableColor);
        ImgFastTemp.setBackgroundResource(R.mipmap.circlebg_disable);
        tvFastTemp.setTextColor(DisableColor);
        HomeTempTV.setTextColor(DisableColor);
        HomeTempTV.setVisibility(isHomeControl == 1 ? View.VISIBLE : View.INVISIBLE);
        HeatingLayout.setVisibility(View.GONE);
    }



    /**
     * 序列化
     */
    private void saveObject(Object object) {
        // Writes the object with Java serialization to the app-private file object.txt, replacing
        // the previous contents. Failures are only printed, and nothing is thrown to onDestroy.
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput("object.txt", MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 反序列化
     */
    private Object getObject() {
        // Reads back what saveObject wrote. Any failure, including a missing file on first launch,
        // is printed and returns null.
        Object result = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput("object.txt");
            ois = new ObjectInputStream(fis);
            result = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Only the device info and weather report buttons stay usable while the boiler is in error;
     * every other id counts as a function button.
     */
    private boolean isFunctionBtn(int id) {
        if (id == R.id.RightImg || id == R.id.LLReport)
            return false;
        return true;
    }


}

/*
 * Shows one gateway's boiler and outdoor weather, and sends the user's changes back through a
 * BoilerPresenter that reports each result to the matching callback here. The callbacks take no
 * data; they read the values to show from the shared boiler and gateway objects. onResume asks for
 * properties, boiler data and weather. Each boiler-data reply, good or bad, queues another request
 * five seconds later on a daemon Timer, so the screen keeps polling. Work mode and target
 * temperatures are shown as soon as they are chosen and sent, and waitRespondNum holds polls back
 * until their replies arrive.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorio.model.Boiler;
import com.velnorio.model.Gateway;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerTechnicalActivity;
import com.velnorio.rinnai.fragment.ChooseLocationFragment;
import com.velnorio.rinnai.presenter.BoilerPresenter;
import com.velnorio.rinnai.viewInterface.BoilerView;
import com.velnorio.rinnai.widget.MyProgressDialog;
import com.velnorio.rinnai.widget.wheel.StringWheelAdapter;
import com.velnorio.rinnai.widget.wheel.WheelView;

import java.util.Timer;
import java.util.TimerTask;

/*
锅炉信息显示、锅炉、环境信息显示
 */
public class BoilerActivity extends MyNavigationActivity implements BoilerView {

    /**
     * Single daemon timer that runs the polling tasks; it is created in onCreate and cancelled in
     * onDestroy.
     */
    protected Timer timer;
    /**
     * The one poll currently queued, kept so reGetBoilerData can cancel it before queuing another.
     */
    protected MyTimerTask myTimerTask;

    /**
     * Index into the current user's gateways, taken from the launching intent and passed on to the
     * technical screen.
     */
    protected int gatewayPosition;
    protected Gateway gateway;
    protected Boiler boiler;
    protected BoilerPresenter boilerPresenter;

    protected MyProgressDialog progressDialog;


    //TextView
    protected TextView tvHeatingCurrentTemp,//当前供暖温度
            tvSystemPressure,//系统压力
            tvHeatingTargetTemp,//供暖目标温度
            tvDhwTargetTemp,//生活热水目标温度
            tvHeatingStatus,//供暖状态
            tvFlameStatus,//火焰状态
            tvError,//故障码状态
            tvOutdoorTemperature,//室外温度
            tvWeatherLocation;//设定的天气获取坐标
    //ImageView
    protected ImageView ivHeatingStatus,//供暖状态
            ivFlameStatus,//火焰状态
            ivError,//故障码状态
            ivReset,//复位按钮
            ivWeather,//天气状态
            ivHeatingTargetTempSet;//取暖目标温度调整设定标志

    //LineLayout
    protected LinearLayout mainLinearLayout,//LineLayout
            llHeatingTargetTemp,//供暖目标温度选项
            llDHWTargetTemp,//生活热水目标温度选项
            llWeather;//天气获取坐标设置选项

    /**
     * Underline under each mode button, indexed by work mode as the click handler sends it: 0
     * winter, 1 summer, 2 standby.
     */
    protected View[] vRedLine = new View[3];
    protected RelativeLayout rlWinter, rlSummer, rlStandby;

    /**
     * Counts set requests still waiting for a reply. Each click that sends a work mode or
     * temperature adds one and its success or failure callback removes one; while it is above zero
     * the timer skips polling and only queues the next poll, so a poll cannot overwrite the value
     * just shown on screen.
     */
    int waitRespondNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to 0, the first gateway.
        gatewayPosition = getIntent().getIntExtra("gatewayPosition", 0);
        gateway = mainApplication.getCurrentUser().getGateway(gatewayPosition);

        boiler = gateway.getBoiler();
        boilerPresenter = new BoilerPresenter(this);

        // Views must be found before listeners are attached to them, and the progress dialog
        // created in initWidget must exist before it is shown below.
        initWidget();
        initWidgetFunction();

        // Stays up until the first boiler-data reply, which dismisses it.
        progressDialog.show();

        // Daemon timer, so its thread does not keep the process alive; it exists before onResume
        // starts the first request whose reply schedules on it.
        timer = new Timer(true);
    }

    protected void initToolbar() {
        super.initToolbar();
    }


    protected void initWidget() {
        mainLinearLayout = (LinearLayout) findViewById(R.id.boilerLayout);

        //get views
        tvHeatingCurrentTemp = (TextView) findViewById(R.id.tvHeatingCurrentTemp);//当前供暖温度
        tvSystemPressure = (TextView) findViewById(R.id.tvPressure);//压力
        tvHeatingTargetTemp = (TextView) findViewById(R.id.tvSetTemperature);//当前供暖目标温度
        tvDhwTargetTemp = (TextView) findViewById(R.id.tvTempDomesticTarget);//当前生活热水目标温度
        tvHeatingStatus = (TextView) findViewById(R.id.tvHeating);//采暖状态
        tvFlameStatus = (TextView) findViewById(R.id.tvFlame);//火焰
        tvError = (TextView) findViewById(R.id.tvError);//错误
        tvOutdoorTemperature = (TextView) findViewById(R.id.tvTempOut);//室外温度
        tvWeatherLocation = (TextView) findViewById(R.id.tvLocation);


        ivHeatingStatus = (ImageView) findViewById(R.id.ivHeating);//采暖状态
        ivFlameStatus = (ImageView) findViewById(R.id.ivFlame);//火焰
        ivError = (ImageView) findViewById(R.id.ivError);//错误
        ivReset = (ImageView) findViewById(R.id.ivRS);//重置
        ivWeather = (ImageView) findViewById(R.id.ivWeather);//天气状态
        ivHeatingTargetTempSet = (ImageView) findViewById(R.id.ivHeatingTargetTempSet);


        vRedLine[0] = findViewById(R.id.vWinterRedLine);
        vRedLine[1] = findViewById(R.id.vSummerRedLine);
        vRedLine[2] = findViewById(R.id.vStandbyRedLine);

        rlWinter = (RelativeLayout) findViewById(R.id.rlWinter);
        rlSummer = (RelativeLayout) findViewById(R.id.rlSummer);
        rlStandby = (RelativeLayout) findViewById(R.id.rlStandby);

        llHeatingTargetTemp = (LinearLayout) findViewById(R.id.llSetTemperature);//供暖目标温度
        llDHWTargetTemp = (LinearLayout) findViewById(R.id.llTempDomestic);//生活热水目标温度
        llWeather = (LinearLayout) findViewById(R.id.llWeather);//天气

        //progress dialog
        progressDialog = new MyProgressDialog(this);
        progressDialog.setMessage(getString(R.string.public_loading));
    }

    protected void initWidgetFunction() {
        WidgetOnClickListener widgetOnClickListener = new WidgetOnClickListener();

        rlWinter.setOnClickListener(widgetOnClickListener);
        rlSummer.setOnClickListener(widgetOnClickListener);
        rlStandby.setOnClickListener(widgetOnClickListener);
        ivReset.setOnClickListener(widgetOnClickListener);
        llHeatingTargetTemp.setOnClickListener(widgetOnClickListener);
        llDHWTargetTemp.setOnClickListener(widgetOnClickListener);
        llWeather.setOnClickListener(widgetOnClickListener);
    }


    @Override
    public int getGatewayPosition() {
        return gatewayPosition;
    }

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_boiler;
    }

    @Override
    public void onGetBoilerDataSuccess() {
        tvHeatingCurrentTemp.setText(String.valueOf(boiler.getHeatingCurrentTemperature()));
        tvSystemPressure.setText(String.valueOf(boiler.getSystemPressure()));
        // Any fraction is dropped by the cast, e.g. 45.7 would show as 45.
        tvHeatingTargetTemp.setText(String.valueOf((int) boiler.getHeatingTargetTemperature()));
        tvDhwTargetTemp.setText(String.valueOf(boiler.getDhwTargetTemperature()));

        //显示工作模式
        setWorkMode(boiler.getWorkMode());

        tvHeatingStatus.setText(getString(boiler.isHeatingStatus() ?
                R.string.boiler_heating_status_heating : R.string.boiler_heating_status_stop));
        tvFlameStatus.setText(getString(boiler.isFlameStatus() ?
                R.string.boiler_tech_have_flame : R.string.boiler_tech_no_flame));

        ivHeatingStatus.setImageResource(boiler.isHeatingStatus() ?
                R.drawable.heating_enable : R.drawable.heating_disable);
        ivFlameStatus.setImageResource(boiler.isFlameStatus() ?
                R.drawable.flame : R.drawable.noflame);

        // A faulted boiler shows its code with an E prefix in orange, e.g. code 12 becomes E12;
        // otherwise the normal text shows in grey.
        if (boiler.isErrorStatus()) {
            tvError.setText("E" + boiler.getErrorCode());
            tvError.setTextColor(ContextCompat.getColor(this, R.color.cloudwarm_orange));
            ivError.setImageResource(R.drawable.error);
        } else {
            tvError.setText(getString(R.string.boiler_normal));
            tvError.setTextColor(ContextCompat.getColor(this, R.color.cloudwarm_grey));
            ivError.setImageResource(R.drawable.normal);
        }

        // 0 hides the adjust mark and any other value shows it, though the click handler opens the
        // picker only for 1.
        if(boiler.getHeatingTargetTempSettingOptions() == 0) {
            ivHeatingTargetTempSet.setVisibility(View.INVISIBLE);
        } else {
            ivHeatingTargetTempSet.setVisibility(View.VISIBLE);
        }

        // Any exception from dismissing is swallowed, so the next poll below is still queued.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        // Each reply queues the next poll, which keeps the refresh cycle going.
        reGetBoilerData();
    }

    @Override
    public void onGetBoilerDataFailed(int errorCode, boolean allowRefreshUI) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
        errorNotify(errorCode, allowRefreshUI);
        // A failed read still queues the next poll, so polling carries on after errors.
        reGetBoilerData();
    }

    @Override
    public void onResetBoilerSuccess() {

    }

    @Override
    public void onResetBoilerFailed(int errorCode, boolean allowRefreshUI) {

    }


    @Override
    public void onSetWorkModeSuccess() {
        // Matches the increment made when a work mode click sent this request, letting polls
        // resume once it reaches zero.
        waitRespondNum--;

        String results = "";
        // The message follows the mode now held in boiler; a value outside 0..2 leaves it empty.
        switch (boiler.getWorkMode()) {
            case 0:
                results = getString(R.string.boiler_changed_to_winter);
                break;
            case 1:
                results = getString(R.string.boiler_changed_to_summer);
                break;
            case 2:
                results = getString(R.string.boiler_changed_to_standby);
                break;
        }

        Snackbar.make(llMain, results, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetWorkModeFailed(int errorCode, boolean allowRefreshUI) {
        waitRespondNum--;

        errorNotify(errorCode, allowRefreshUI);
    }

    @Override
    public void onSetHeatingTargetTemperatureSuccess() {
        waitRespondNum--;
        Snackbar.make(llMain, R.string.public_set_successfully, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetHeatingTargetTemperatureFailed(int errorCode, boolean allowRefreshUI) {
        waitRespondNum--;
        errorNotify(errorCode, allowRefreshUI);
    }

    @Override
    public void onSetMaxHeatingTargetTemperatureSuccess() {
        waitRespondNum--;
        Snackbar.make(llMain, R.string.public_set_successfully, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetMaxHeatingTargetTemperatureFailed(int errorCode, boolean allowRefreshUI) {
        waitRespondNum--;
        errorNotify(errorCode, allowRefreshUI);
    }

    @Override
    public void onSetDHWTargetTemperatureSuccess() {
        waitRespondNum--;
        Snackbar.make(llMain, R.string.public_set_successfully, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetDHWTargetTemperatureFailed(int errorCode, boolean allowRefreshUI) {
        waitRespondNum--;
        errorNotify(errorCode, allowRefreshUI);
    }

    @Override
    public void onGetWeatherSuccess() {
        tvOutdoorTemperature.setText(String.valueOf(gateway.getOutdoorTemperature()));
        tvWeatherLocation.setText(gateway.getLocation());

        // Each day and night code pair maps to the same drawable, and several pairs share one; an
        // unlisted code leaves the previous image in place.
        switch (gateway.getOutdoorWeather()) {
            case "01d":
            case "01n":
                ivWeather.setImageResource(R.drawable.weather_sun);
                break;
            case "02d":
            case "02n":
                ivWeather.setImageResource(R.drawable.weather_cloud);
                break;
            case "03d":
            case "03n":
                ivWeather.setImageResource(R.drawable.weather_scattered);
                break;
            case "04d":
            case "04n":
                ivWeather.setImageResource(R.drawable.weather_scattered);
                break;
            case "09d":
            case "09n":
                ivWeather.setImageResource(R.drawable.weather_rain);
                break;
            case "10d":
            case "10n":
                ivWeather.setImageResource(R.drawable.weather_rain);
                break;
            case "11d":
            case "11n":
                ivWeather.setImageResource(R.drawable.weather_rain);
                break;
            case "13d":
            case "13n":
                ivWeather.setImageResource(R.drawable.weather_snow);
                break;
            case "50d":
            case "50n":
                ivWeather.setImageResource(R.drawable.weather_scattered);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetWeatherFailed(int errorCode, boolean allowRefreshUI) {

    }

    @Override
    public void onSetWeatherLocationSuccess() {
        Snackbar.make(llMain, getString(R.string.public_set_successfully), Snackbar.LENGTH_SHORT).show();
        // Fetches weather again so the new location's conditions replace the old ones.
        boilerPresenter.getWeather();
    }

    @Override
    public void onSetWeatherLocationFailed(int errorCode, boolean allowRefreshUI) {

    }

    @Override
    public void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        // Forwards the chosen location fields unchanged to the presenter.
        boilerPresenter.setWeatherLocation(country, countryCode, province, city, owmId, zip);
    }

    protected void setWorkMode(int workMode) {
        // Only the line whose index equals workMode is shown; e.g. 1 shows the summer line, and a
        // value outside 0..2 hides all three.
        for (int i = 0; i < vRedLine.length; i++) {
            vRedLine[i].setVisibility(i == workMode ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /*
    初始化滚动列表
     */
    protected void initWheel(WheelView wheelView, String[] wheelViewValues, int index) {
        wheelView.setAdapter(new StringWheelAdapter(wheelViewValues));
        wheelView.setCurrentItem(index);
        // Cyclic, so scrolling past the last value wraps to the first.
        wheelView.setCyclic(true);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /*
    获取滚动条的值
     */
    protected String getWheelValue(WheelView wheelView) {
        return wheelView.getCurrentItemValue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_boiler, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_boiler_technical) {
            // The Noritz boiler (project "15604") has its own technical screen.
            Intent intent = new Intent(this, gateway.getProjectCode().equals("15604") ?
                    NoritzBoilerTechnicalActivity.class : BoilerTechnicalActivity.class);
            // Passes the same index so the technical screen resolves the same gateway.
            intent.putExtra("gatewayPosition", gatewayPosition);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * One listener shared by every clickable view, dispatching on the view id.
     */
    protected class WidgetOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlWinter:
                    // Clicking the mode already held does nothing; otherwise the underline moves
                    // at once, before any reply, and the counter holds polls back until the reply
                    // comes.
                    if (boiler.getWorkMode() != 0) {
                        waitRespondNum++;
                        setWorkMode(0);
                        boilerPresenter.setBoilerWorkMode(0);
                    }
                    break;
                case R.id.rlSummer:
                    if (boiler.getWorkMode() != 1) {
                        waitRespondNum++;
                        setWorkMode(1);
                        boilerPresenter.setBoilerWorkMode(1);
                    }
                    break;
                case R.id.rlStandby:
                    if (boiler.getWorkMode() != 2) {
                        waitRespondNum++;
                        setWorkMode(2);
                        boilerPresenter.setBoilerWorkMode(2);
                    }
                    break;

                case R.id.llSetTemperature:
                    // The picker opens only when the setting option is 1.
                    if(boiler.getHeatingTargetTempSettingOptions() == 1) {
                        View view = LayoutInflater.from(BoilerActivity.this).inflate(R.layout.dialog_adjust_heating_target_temp,null);
                        final AlertDialog dialog = new AlertDialog.Builder(BoilerActivity.this).setView(view).show();

                        final WheelView temperatureWheel = (WheelView) view.findViewById(R.id.passw_1);
                        // Values run from 30 up to the boiler's maximum; e.g. a maximum of 80
                        // gives 51 items, 30 to 80.
                        String[] items = new String[boiler.getMaxHeatingTargetTemperature() - 30 + 1];
                        for (int i = 0; i < items.length; i++) {
                            items[i] = String.valueOf(i + 30);
                        }
                        int currentTemperature = (int) boiler.getHeatingTargetTemperature();
                        // The offset from 30 selects the current value, e.g. 45 gives index 15;
                        // the modulo wraps a value above the maximum, so with 51 items 85 gives 55
                        // % 51 = 4, showing 34.
                        initWheel(temperatureWheel, items, (currentTemperature - 30) % items.length);

                        ImageView cancelButton = (ImageView) view.findViewById(R.id.ivCancel);
                        ImageView confirmButton = (ImageView) view.findViewById(R.id.ivConfirm);

                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });

                        confirmButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Counted before sending so a poll that fires meanwhile is held
                                // back; the label then shows the chosen value without waiting for
                                // the reply.
                                waitRespondNum++;
                                boilerPresenter.setHeatingTargetTemperature(getWheelValue(temperatureWheel));
                                tvHeatingTargetTemp.setText(getWheelValue(temperatureWheel));
                                dialog.cancel();
                            }
                        });
                    }
                    break;

                case R.id.llTempDomestic:
                    View view = LayoutInflater.from(BoilerActivity.this).inflate(R.layout.dialog_adjust_dhw_target_temp,null);
                    final AlertDialog dialog = new AlertDialog.Builder(BoilerActivity.this).setView(view).show();

                    final WheelView temperatureWheel = (WheelView) view.findViewById(R.id.passw_1);
                    // Fixed range of 31 values, 30 to 60.
                    String[] items = {"30","31","32","33","34","35","36","37","38","39","40","41","42","43","44","45","46","47","48","49","50","51","52","53","54","55","56","57","58","59","60"};
                    int currentTemperature = boiler.getDhwTargetTemperature();
                    // E.g. 45 gives index 15, while 65 wraps to 35 % 31 = 4, showing 34.
                    initWheel(temperatureWheel,items,(currentTemperature - 30) % items.length);

                    ImageView cancelButton = (ImageView) view.findViewById(R.id.ivCancel);
                    ImageView confirmButton = (ImageView) view.findViewById(R.id.ivConfirm);

                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same order as the heating picker: count, send, then show the value
                            // before the reply.
                            waitRespondNum++;
                            String temperature = getWheelValue(temperatureWheel);
                            boilerPresenter.setDHWTargetTemperature(temperature);
                            tvDhwTargetTemp.setText(temperature);
                            dialog.cancel();
                        }
                    });
                    break;

                case R.id.ivRS:
                    // A reset is sent only when a fault is present and locked; other cases only
                    // show a message, and the counter is left alone because the reset callbacks do
                    // not decrement it.
                    if (boiler.isErrorStatus()) {
                        if (boiler.isErrorLocked()) {
                            boilerPresenter.resetBoiler();
                            Snackbar.make(llMain, R.string.boiler_sent_reset_signal, Snackbar.LENGTH_SHORT).show();
                        } else {
                            Snackbar.make(llMain, R.string.boiler_repair_automatically, Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(llMain, R.string.boiler_normal, Snackbar.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.llWeather:
                    // Opens the location picker as a dialog fragment under a fixed tag.
                    new ChooseLocationFragment().show(getFragmentManager(), "chooseLocationFragment");
                    break;
            }
        }
    }

    /**
     * Keeps at most one pending poll: the previous task is cancelled before a new one is queued
     * 5000 ms ahead. The chain is kept going by the get-data callbacks and by a run that waits for
     * a set reply; a run while the screen is not in front queues nothing, and polling resumes with
     * the getBoilerData call in onResume. Once the screen is destroyed nothing is queued.
     */
    protected void reGetBoilerData() {
        // Stops rescheduling once destroyed, since onDestroy cancels the timer and scheduling on a
        // cancelled Timer throws.
        if (isDestroyed()) {
            return;
        }
        if (myTimerTask != null) {
            myTimerTask.cancel();
        }
        myTimerTask = new MyTimerTask();
        // Runs once, 5000 ms ahead; it does not repeat on its own.
        timer.schedule(myTimerTask, 5000);
    }

    protected class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Both conditions must hold for a request; while only a set reply is awaited this run
            // queues the next poll, and while the screen is not in front it queues nothing.
            if (allowRefreshUI && waitRespondNum == 0) {
                Log.d("Refresh", "BoilerData");
                // Runs on the timer's thread, not the UI thread.
                boilerPresenter.getBoilerData();
            } else if (allowRefreshUI) {
                reGetBoilerData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so data is fetched at once; the boiler-data reply
        // then restarts the five-second chain, replacing any queued poll.
        boilerPresenter.refreshProperty();
        boilerPresenter.getBoilerData();
        boilerPresenter.getWeather();
    }

    @Override
    protected void onDestroy() {
        // Ends the timer's thread and drops any queued poll.
        timer.cancel();
        super.onDestroy();
    }
}

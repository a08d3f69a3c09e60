/*
 * Shows one thermostat of one gateway, picked by list positions from the launching Intent, and
 * lets the user switch its work mode, set the manual comfort temperature, view today's 48-slot
 * program and see the outdoor weather. A presenter sends every request and answers through the
 * ThermostatView callbacks, which redraw widgets from the shared Gateway and Thermostat objects.
 * Each set request raises waitRespondNum and each reply lowers it; while it is above zero, polled
 * data is not drawn, so a poll answer does not overwrite the mode or temperature just picked. A
 * daemon Timer fetches thermostat data again five seconds after each fetch result, and the loading
 * dialog closes once both base data and program have been drawn.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.ChooseLocationFragment;
import com.velnorio.rinnai.fragment.TimeZoneFragment;
import com.velnorio.rinnai.presenter.ThermostatPresenter;
import com.velnorio.rinnai.viewInterface.ThermostatView;
import com.velnorio.rinnai.widget.BarView48;
import com.velnorio.rinnai.widget.MyProgressDialog;
import com.velnorio.rinnai.widget.wheel.OnWheelChangedListener;
import com.velnorio.rinnai.widget.wheel.StringWheelAdapter;
import com.velnorio.rinnai.widget.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Work mode values used throughout: 0 goes with the standby button and off panel, 1 with the
 * timing button and program bar, 2 with the manual button and temperature setting.
 */
public class ThermostatActivity extends MyNavigationActivity implements ThermostatView {
    /**
     * Both flags must be true before the loading dialog is dismissed; base data is set by
     * onGetThermostatSuccess and program data by onGetThermostatProgramSuccess, in either order.
     */
    private boolean baseDataInitialized = false;
    private boolean programDataInitialized = false;

    private MyProgressDialog progressDialog;

    /**
     * Local day of week (0 for Sunday to 6 for Saturday), hour and minute, captured once by
     * getCurrentTime in onCreate; the program request and the current-slot highlight both use
     * these values.
     */
    private int day = 0;
    private int hour = 0;
    private int min = 0;

    /**
     * Looked up once in onCreate from the current user by the Intent positions; the presenter is
     * given the same objects, and every callback reads its values from them.
     */
    private Gateway gateway;
    private int gatewayPosition;
    private Thermostat thermostat;
    private int thermostatPosition;

    private ThermostatPresenter thermostatPresenter;

    /**
     * Number of mode or temperature requests sent but not yet answered; each click increments it
     * and the matching success or failure callback decrements it, and polled data is drawn only
     * while it is zero.
     */
    private int waitRespondNum = 0;

    /**
     * Holds the one pending poll so reGetThermostatData can cancel it before queuing another.
     */
    private MyTimerTask myTimerTask;
    /**
     * Created in onCreate as a daemon timer and cancelled in onDestroy.
     */
    private Timer timer;
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // This runs on the timer thread, not the UI thread. It skips the fetch while set
            // requests are outstanding and queues the next poll instead; while the screen is not
            // in front it queues nothing, and onResume fetches again.
            if(allowRefreshUI&&waitRespondNum==0){
                Log.d("Refresh", "ThermostatData");
                thermostatPresenter.getThermostatData();
            }else if(allowRefreshUI){
                reGetThermostatData();
            }
        }
    }

    private LinearLayout mainLinearLayout;
    private BarView48 bvProgram;
    private HorizontalScrollView hsvProgram;
    private TextView tvTargetTemp, tvCurrentTemp;
    private TextView tvOutdoorTemperature,tvWeatherLocation;
    private LinearLayout llProgram, llOff, llManual;
    private RelativeLayout rlManualButton, rlTimingButton, rlStandbyButton;
    private View vManualRedLine, vTimingRedLine, vStandbyRedLine;
    private LinearLayout llTempSetting,llHeating2;
    private ImageView ivTempSettingIcon;
    private ImageView ivWeather;
    private LinearLayout llTempOff;
    private LinearLayout llWeather;
    private ImageView ivHeating,ivHeating2,ivHeating3;
    private TextView tvHeating,tvHeating2,tvHeating3;
    private RelativeLayout rlNotice;
    private TextView tvNotice;

    /**
     * Built by initAnimation; saVisible is started on the newly shown mode panel only when the
     * mode changes by a click.
     */
    private ScaleAnimation saVisible;
    private ScaleAnimation saGone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to position 0, the first gateway and its first thermostat.
        Intent intent=getIntent();
        gatewayPosition=intent.getIntExtra("gatewayPosition",0);
        thermostatPosition=intent.getIntExtra("thermostatPosition",0);

        gateway = mainApplication.getCurrentUser().getGateway(gatewayPosition);
        thermostat = gateway.getThermostat(thermostatPosition);

        // Must exist before any click or lifecycle callback, since every request goes through it.
        thermostatPresenter=new ThermostatPresenter(this,gateway,thermostat);
        initWidget();
        initWidgetFunction();
        // Must run before onResume sends the program request for this.day.
        getCurrentTime();
        initAnimation();

        // Stays up until both base data and program data have been drawn.
        progressDialog.show();

        //定时器
        timer=new Timer(true);

    }
    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_thermostat;
    }

    /**
     * 绑定控件
     */
    private void initWidget(){
        mainLinearLayout=(LinearLayout)findViewById(R.id.mainLinearLayout);
        bvProgram=(BarView48)findViewById(R.id.bvProgram);
        hsvProgram=(HorizontalScrollView)findViewById(R.id.hsvProgram);
        tvTargetTemp=(TextView)findViewById(R.id.tvTempSet);
        tvCurrentTemp=(TextView)findViewById(R.id.tvTempNow);
        tvOutdoorTemperature=(TextView)findViewById(R.id.tvTempOut);
        tvWeatherLocation=(TextView)findViewById(R.id.tvLocation);
        llProgram=(LinearLayout)findViewById(R.id.llProgram);
        llOff=(LinearLayout)findViewById(R.id.llOff);
        llManual=(LinearLayout)findViewById(R.id.llManual);
        rlManualButton=(RelativeLayout)findViewById(R.id.rlManualButton);
        rlTimingButton=(RelativeLayout)findViewById(R.id.rlTimingButton);
        rlStandbyButton=(RelativeLayout)findViewById(R.id.rlStandbyButton);
        vManualRedLine=findViewById(R.id.vManualRedLine);
        vTimingRedLine=findViewById(R.id.vTimingRedLine);
        vStandbyRedLine=findViewById(R.id.vStandbyRedLine);
        llTempSetting=(LinearLayout)findViewById(R.id.llTempSetting);
        llHeating2=(LinearLayout)findViewById(R.id.llHeating2) ;
        ivTempSettingIcon=(ImageView)findViewById(R.id.ivTempSettingIcon);
        ivWeather=(ImageView)findViewById(R.id.ivWeather);
        llTempOff=(LinearLayout)findViewById(R.id.llTempOff) ;
        llWeather=(LinearLayout)findViewById(R.id.llWeather) ;
        ivHeating=(ImageView)findViewById(R.id.ivHeating) ;
        ivHeating2=(ImageView)findViewById(R.id.ivHeating2) ;
        ivHeating3=(ImageView)findViewById(R.id.ivHeating3) ;
        tvHeating=(TextView)findViewById(R.id.tvHeating);
        tvHeating2=(TextView)findViewById(R.id.tvHeating2);
        tvHeating3=(TextView)findViewById(R.id.tvHeating3);
        rlNotice=(RelativeLayout)findViewById(R.id.rlNotice);
        tvNotice=(TextView)findViewById(R.id.tvNotice);

        // Created here, so initWidget must run before the show call in onCreate.
        progressDialog=new MyProgressDialog(this);
        progressDialog.setMessage(getString(R.string.public_loading));
    }

    /**
     * 设置控件事件
     */
    private void initWidgetFunction(){
        // One listener serves every clickable widget and dispatches on the view id.
        WidgetActionListener widgetActionListener=new WidgetActionListener();

        llTempSetting.setOnClickListener(widgetActionListener);
        rlManualButton.setOnClickListener(widgetActionListener);
        rlTimingButton.setOnClickListener(widgetActionListener);
        rlStandbyButton.setOnClickListener(widgetActionListener);
        bvProgram.setOnClickListener(widgetActionListener);
        llWeather.setOnClickListener(widgetActionListener);
    }

    private class WidgetActionListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.rlManualButton:
                    //先判断是否需要改变模式
                    if(thermostat.getWorkMode()!=2){
                        // The request is counted before it is sent; modeVisible switches panels at
                        // once, with animation, before the device replies, and the count keeps a
                        // poll answer from redrawing the old mode meanwhile.
                        waitRespondNum++;
                        thermostatPresenter.setThermostatWorkMode(2);
                        modeVisible(2,true);
                    }

                    break;
                case R.id.rlTimingButton:
                    // Same pattern as the manual case, here opening the program panel for mode 1.
                    if(thermostat.getWorkMode()!=1){
                        waitRespondNum++;
                        thermostatPresenter.setThermostatWorkMode(1);
                        modeVisible(1,true);
                    }
                    break;
                case R.id.rlStandbyButton:
                    if(thermostat.getWorkMode()!=0){
                        waitRespondNum++;
                        thermostatPresenter.setThermostatWorkMode(0);
                        modeVisible(0,true);
                    }
                    break;
                case R.id.llTempSetting:
                    // Opens a two-wheel picker for the manual comfort temperature: whole degrees
                    // on the left, an even tenth digit on the right.
                    final View dialogView = LayoutInflater.from(ThermostatActivity.this).inflate(R.layout.dialog_adjust_wheel, null);
                    final AlertDialog dialog = new AlertDialog.Builder(ThermostatActivity.this)
                            .setView(dialogView)
                            .show();

                    final WheelView intWheel = (WheelView) dialogView.findViewById(R.id.passw_1);
                    final WheelView floatWheel = (WheelView) dialogView.findViewById(R.id.passw_2);

                    // 31 whole-degree entries from 5 to 35 and five tenth digits, so the dialog
                    // produces values from 5.0 to 35.0 in steps of 0.2, with 35 held at 35.0 by
                    // the listeners below.
                    String[] intData = new String[]{"5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35"};
                    String[] floatData = new String[]{"0","2","4","6","8"};

                    int intPart = (int) thermostat.getComfortTemp();
                    // tenths digit of the comfort temperature
                    int decimalPart = Math.round(thermostat.getComfortTemp() * 10) % 10;

                    // Preselects the current comfort temperature. For 21.4, intPart 21 gives index
                    // 16 ("21") and decimalPart 4 gives index 2 ("4"); an odd tenth such as 21.3
                    // lands on index 1, "2", so the wheels show 21.2.
                    initWheel(intWheel, intData, (intPart-5)%31);
                    initWheel(floatWheel, floatData, (decimalPart%10)/2);

                    final ImageView btnCancel = (ImageView) dialogView.findViewById(R.id.ivCancel);
                    final ImageView btnOk = (ImageView) dialogView.findViewById(R.id.ivConfirm);

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                        }
                    });

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Counted before sending so a poll answer arriving in between does not
                            // overwrite the value shown below.
                            waitRespondNum++;

                            // Rebuilds the value from both wheels: "21" and "4" give 21 + 4 *
                            // 0.1f, about 21.4. The text view shows it at once, without waiting
                            // for the device.
                            float temp = Integer.parseInt(intWheel.getCurrentItemValue()) + Integer.parseInt(floatWheel.getCurrentItemValue()) * 0.1f;
                            tvTargetTemp.setText(temp + "");
                            thermostatPresenter.setThermostatTemperature(temp,-1);
                            dialog.cancel();
                        }
                    });

                    // Both listeners put the tenth wheel back to 0 whenever the whole-degree wheel
                    // reads 35, so moving either wheel cannot go above 35.0.
                    intWheel.addChangingListener(new OnWheelChangedListener() {
                        @Override
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {
                            if(intWheel.getCurrentItemValue().equals("35")){
                                floatWheel.setCurrentItem(0,false);
                            }
                        }
                    });



                    floatWheel.addChangingListener(new OnWheelChangedListener() {
                        @Override
                        public void onChanged(WheelView wheel, int oldValue, int newValue) {
                            if(intWheel.getCurrentItemValue().equals("35")){
                                floatWheel.setCurrentItem(0,false);
                            }
                        }
                    });
                    break;
                // Opens the program editor for the same gateway and thermostat positions.
                case R.id.bvProgram:
                    Intent intent = new Intent();
                    intent.setClass(ThermostatActivity.this, ThermostatProgramActivity.class);
                    intent.putExtra("gatewayPosition", gatewayPosition);
                    intent.putExtra("thermostatPosition", thermostatPosition);
                    startActivity(intent);
                    break;
                case R.id.llWeather:
                    new ChooseLocationFragment ().show(getFragmentManager(),"chooseLocationFragment");
            }
        }
    }

    @Override
    public int getGatewayPosition() {
        return gatewayPosition;
    }

    @Override
    public int getThermostatPosition() {
        return thermostatPosition;
    }

    @Override
    public void setWeatherLocation(String country, String countryCode, String province, String city, String owmId, String zip) {
        thermostatPresenter.setWeatherLocation(country,countryCode,province,city,owmId,zip);
    }

    @Override
    public void onGetThermostatSuccess() {
        // When drawing is skipped, baseDataInitialized stays false, so the loading dialog stays up
        // until a later poll draws; the next poll is queued below either way.
        if(allowRefreshUI&&waitRespondNum==0) {
            //在回复数为0的情况下才刷新界面
            tvCurrentTemp.setText(String.valueOf(thermostat.getCurrentTemp()));
            tvTargetTemp.setText(String.valueOf(thermostat.getComfortTemp()));
            modeVisible(thermostat.getWorkMode(),false);
            if (thermostat.isHeating()) {
                ivHeating.setImageResource(R.drawable.heating_on);
                ivHeating2.setImageResource(R.drawable.heating_on);
                ivHeating3.setImageResource(R.drawable.heating_on);
                tvHeating.setText(getString(R.string.room_heating_status_heating));
                tvHeating2.setText(getString(R.string.room_heating_status_heating));
                tvHeating3.setText(getString(R.string.room_heating_status_heating));
            } else {
                ivHeating.setImageResource(R.drawable.heating_off);
                ivHeating2.setImageResource(R.drawable.heating_off);
                ivHeating3.setImageResource(R.drawable.heating_off);
                tvHeating.setText(getString(R.string.room_heating_status_stop));
                tvHeating2.setText(getString(R.string.room_heating_status_stop));
                tvHeating3.setText(getString(R.string.room_heating_status_stop));
            }

            // Only one notice shows, chosen in this order: boiler error, boiler work mode 1,
            // boiler work mode 2, then an offline receiver on gateways whose version code reaches
            // the threshold; otherwise the notice is hidden.
            if (gateway.getBoiler().isErrorStatus()) {
                tvNotice.setText(getString(R.string.room_boiler_error));
                rlNotice.setVisibility(View.VISIBLE);
            } else if (gateway.getBoiler().getWorkMode() == 1) {
                tvNotice.setText(getString(R.string.room_boiler_is_in_summer_mode));
                rlNotice.setVisibility(View.VISIBLE);
            } else if (gateway.getBoiler().getWorkMode() == 2) {
                tvNotice.setText(getString(R.string.room_boiler_is_in_off_mode));
                rlNotice.setVisibility(View.VISIBLE);
            } else if (gateway.getVersionCode() >= 16121501 && !gateway.isReceiverOnline()) {
                tvNotice.setText(getString(R.string.room_radio_problem));
                rlNotice.setVisibility(View.VISIBLE);
            } else {
                rlNotice.setVisibility(View.GONE);
            }

            baseDataInitialized = true;
            if (baseDataInitialized && programDataInitialized) {
                // Exceptions from dismiss are ignored, so a failing dismiss cannot stop the next
                // poll from being queued below.
                try{
                    progressDialog.dismiss();
                }catch (Exception ex){
                }
            }
        }

        // Runs whether or not the screen was redrawn, so polling goes on while set requests are
        // pending.
        reGetThermostatData();
    }

    @Override
    public void onGetThermostatInfoSuccess() {

    }

    @Override
    public void onGetThermostatProgramSuccess(int position) {
        // Each of the 48 half-hour slots holds a coded step: value / 5 + 5 gives whole degrees and
        // value % 5 * 2 the tenth digit, so 77 becomes 15 + 5 = 20 and 2 * 2 = 4, that is 20.4.
        // Slot j is drawn at hour j / 2, so slot 29 sits at 14.5.
        for (int j = 0; j < 48; j++) {
            float temp = Float.parseFloat((thermostat.getProgram(position)[j] / 5 + 5) + "." + (thermostat.getProgram(position)[j] % 5 * 2));
            bvProgram.setTemperature(j / 2f, j / 2f, temp);
        }
        // The current half-hour slot is hour*2 plus one when min>=30, so 14:29 is slot 28 and
        // 14:30 is slot 29. Halving it gives the bar position, 14.5 for slot 29.
        bvProgram.setBarColors((hour * 2 + (min >= 30 ? 1 : 0)) / 2f, ContextCompat.getColor(this, R.color.cloudwarm_orange));
        bvProgram.setBarTextHidden((hour * 2 + (min >= 30 ? 1 : 0)) / 2f, false);
        bvProgram.setBarTextColor(ContextCompat.getColor(this, R.color.cloudwarm_orange));

        // Scrolls so the current slot sits near the screen centre: with a 4800 px bar, slot 29
        // gives 4800 * 29 / 48 = 2900, minus half of a 1080 px screen = 2360. A result of zero or
        // less leaves the scroll where it is.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int width = bvProgram.getWidth();
        int toScroll = (int) (width * ((hour * 2 + (min >= 30 ? 1 : 0)) / 48f));
        toScroll = toScroll - screenWidth / 2;
        if (toScroll > 0) {
            hsvProgram.scrollTo(toScroll, 0);
        }

        programDataInitialized = true;
        if (baseDataInitialized && programDataInitialized) {
            try{
                progressDialog.dismiss();
            }catch (Exception ex){
            }
        }


        TimeZone phoneZone = TimeZone.getDefault();


        // Runs each time program data arrives. The gateway time zone is compared in seconds with
        // the phone's raw offset, which leaves out daylight saving: UTC+8 gives 28800000 ms / 1000
        // = 28800. A mismatch, or a phone now in daylight time while the gateway's automatic
        // daylight saving is off, opens the time zone dialog.
        if(gateway.getTimeZone()!=phoneZone.getRawOffset()/1000){
            Log.d("设备时间与手机时区不一致","设备时间："+gateway.getTimeZone());
            new TimeZoneFragment().show(getFragmentManager(),"timeZoneFragment");
        }else if(phoneZone.inDaylightTime(new Date())&&!gateway.isAutoDaylightSavingTime()) {
            Log.d("设备时间与手机时区一致，但是夏令时不一致","设备夏令时："+(gateway.isAutoDaylightSavingTime()?"1":"0"));
            new TimeZoneFragment().show(getFragmentManager(), "timeZoneFragment");
        }
    }

    @Override
    public void onSetThermostatTemperatureSuccess() {
        // Releases one pending set request; polled data is drawn again only once every request has
        // been answered.
        waitRespondNum--;
    }

    @Override
    public void onSetThermostatWorkModeSuccess() {
        waitRespondNum--;
        // The message follows the mode the thermostat object holds when the reply arrives; any
        // value other than 0, 1 or 2 leaves the text empty.
        String s="";
        switch (thermostat.getWorkMode()){
            case 0:
                s=getString(R.string.room_changed_off);
                break;
            case 1:
                s=getString(R.string.room_changed_program);
                break;
            case 2:
                s=getString(R.string.room_changed_manul);
        }
        Snackbar.make(llMain,s,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onGetWeatherSuccess() {
        // Each day and night code pair maps to the same icon; a code not listed leaves the
        // previous icon in place.
        tvOutdoorTemperature.setText(String.valueOf(gateway.getOutdoorTemperature()));
        tvWeatherLocation.setText(gateway.getLocation());
        switch (gateway.getOutdoorWeather()) {
            case "50d":
            case "50n":
                ivWeather.setImageResource(R.drawable.weather_scattered);
                break;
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
        }
    }

    @Override
    public void onSetWeatherLocationSuccess() {
        Snackbar.make(llMain,getString(R.string.public_set_successfully),Snackbar.LENGTH_SHORT).show();
        // Fetches the weather again so the new location and its conditions are shown.
        thermostatPresenter.getWeather();
    }

    @Override
    public void onGetThermostatFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode, serverError);
        reGetThermostatData();
    }

    @Override
    public void onGetThermostatInfoFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode,serverError);
    }

    @Override
    public void onGetThermostatProgramFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode,serverError);
    }

    @Override
    public void onSetThermostatTemperatureFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode,serverError);
        // The count must drop on failure too, or polled data would never be drawn again.
        waitRespondNum--;
    }

    @Override
    public void onSetThermostatWorkModeFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode,serverError);
        waitRespondNum--;
    }

    @Override
    public void onSetWeatherLocationFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode,serverError);
    }

    @Override
    public void onGetWeatherFailed(int errorCode, boolean serverError) {

    }

    @Override
    public void setTimeZone(int timeZone, boolean daylight) {
        Log.d("TimeZone","timezone"+timeZone+", daylight"+(daylight?"1":"0"));
        // Forwards the chosen offset and daylight flag to the presenter; the result callbacks
        // below only report, nothing is redrawn.
        thermostatPresenter.setTimeZone(timeZone, daylight);
    }

    @Override
    public void onSetTimeZoneSuccess() {
        Snackbar.make(llMain,getString(R.string.public_set_successfully),Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSetTimeZoneFailed(int errorCode, boolean serverError) {
        errorNotify(errorCode,serverError);
    }

    private void getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0
        // to 6.
        day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
    }

    private void initAnimation(){
        // saVisible keeps the width and grows the height from 0 to full in 200 ms; saGone shrinks
        // both axes from full to 0 in the same time.
        saVisible=new ScaleAnimation(1,1,0,1);
        saVisible.setDuration(200);

        saGone=new ScaleAnimation(1,0,1,0);
        saGone.setDuration(200);
    }

    /**
     * Cyclic wheels wrap around, so scrolling past 35 returns to 5 and past 8 returns to 0.
     */
    private void initWheel(WheelView wv, String[] data, int defaultPosition) {
        wv.setAdapter(new StringWheelAdapter(data));
        wv.setCurrentItem(defaultPosition);
        wv.setCyclic(true);
        wv.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * 模式变化后界面变化
     */
    private void modeVisible(int workMode, boolean needAnimation){
        // Shows one of the three mode panels and its underline; needAnimation is true only for
        // clicks, so redraws from polled data switch without animation. A mode other than 0, 1 or
        // 2 changes nothing.
        switch (workMode) {
            case 0:
                llTempSetting.setVisibility(View.GONE);
                llTempOff.setVisibility(View.VISIBLE);
                llHeating2.setVisibility(View.INVISIBLE);

                ivTempSettingIcon.setVisibility(View.VISIBLE);

                llManual.setVisibility(View.GONE);
                llProgram.setVisibility(View.GONE);
                llOff.setVisibility(View.VISIBLE);
                if(needAnimation) {
                    llOff.startAnimation(saVisible);
                }
                vManualRedLine.setVisibility(View.INVISIBLE);
                vTimingRedLine.setVisibility(View.INVISIBLE);
                vStandbyRedLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Mode 1 hides the temperature setting with INVISIBLE, keeping its space, and
                // shows the second heating indicator.
                llHeating2.setVisibility(View.VISIBLE);
                llTempSetting.setVisibility(View.INVISIBLE);
                ivTempSettingIcon.setVisibility(View.INVISIBLE);
                llTempOff.setVisibility(View.GONE);

                llManual.setVisibility(View.GONE);
                llOff.setVisibility(View.GONE);
                llProgram.setVisibility(View.VISIBLE);
                if(needAnimation) {
                    llProgram.startAnimation(saVisible);
                }
                vManualRedLine.setVisibility(View.INVISIBLE);
                vTimingRedLine.setVisibility(View.VISIBLE);
                vStandbyRedLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                llHeating2.setVisibility(View.INVISIBLE);
                llTempSetting.setVisibility(View.VISIBLE);
                ivTempSettingIcon.setVisibility(View.VISIBLE);
                llTempOff.setVisibility(View.GONE);

                llProgram.setVisibility(View.GONE);
                llOff.setVisibility(View.GONE);
                llManual.setVisibility(View.VISIBLE);
                if(needAnimation) {
                    llManual.startAnimation(saVisible);
                }
                vManualRedLine.setVisibility(View.VISIBLE);
                vTimingRedLine.setVisibility(View.INVISIBLE);
                vStandbyRedLine.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_thermostat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes the same positions so the history screen shows the same thermostat.
        if (item.getItemId() == R.id.action_heating_history) {
            Intent intent = new Intent(this, HeatingHistoryActivity.class);
            intent.putExtra("gatewayPosition", gatewayPosition);
            intent.putExtra("thermostatPosition", thermostatPosition);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 重新获取温控器数据
     */
    private void reGetThermostatData(){
        // At most one poll is pending: any earlier task is cancelled before a new one is queued
        // 5000 ms out. Both get-thermostat callbacks call this, so polling continues every five
        // seconds whether a fetch succeeds or fails. Once the screen is destroyed nothing is queued.
        if(isDestroyed())return;
        if(myTimerTask!=null)myTimerTask.cancel();
        myTimerTask=new MyTimerTask();
        timer.schedule(myTimerTask,5000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads thermostat data, today's program and the weather; the
        // thermostat result restarts the five-second polling.
        thermostatPresenter.refreshProperty();
        thermostatPresenter.getThermostatData();
        thermostatPresenter.getThermostatProgram(this.day);
        thermostatPresenter.getWeather();
    }

    @Override
    protected void onDestroy() {
        // Ends the timer's thread and drops any queued poll.
        timer.cancel();
        super.onDestroy();
    }
}

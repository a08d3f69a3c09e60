/*
 * Lets the user adjust one of two target temperatures and send it through TemperPresenter: index 0
 * is the Sample water and index 1 the hot water. Limits, current values, mode and status flags all
 * come from Intent extras read in onCreate. TemperView reports each change to onValueChange, which
 * stores it under the current index. The arrow buttons switch the index and reload the dial, and
 * Apply passes the stored value to a presenter call chosen by index, control type and mode. A
 * successful set closes the screen.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.Mode;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.guideview.NewbieGuide;
import com.velnorio.rinnai.guideview.NewbieGuideManager;
import com.velnorio.rinnai.presenter.TemperPresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.viewInterface.LNTemperView;

public class LNSettemperatureActivity extends MyAppCompatActivity implements TemperView.onValueChangeListenner, LNTemperView, NewbieGuide.OnGuideChangedListener {

    @BindView(R.id.TemperView)
    TemperView temperView;
    @BindView(R.id.nextBtn)
    ImageView NextImageBtn;//向下箭头
    @BindView(R.id.tempIcon)
    ImageView tempIcon;//图标
    @BindView(R.id.Apply)
    TextView applybtn;//应用按钮
    @BindView(R.id.preBtn)
    ImageView PreImageBtn;//向上箭头
    /**
     * Selects what the dial shows: 0 for the Sample values, 1 for hot water. It also indexes
     * icons, so it must stay 0 or 1.
     */
    private int index;
    private int[] icons;
    private int isHomeControl;
    private int isHotWaterUsing;
    private int isFastHeating;
    private Mode mode;
    private int season;
    /**
     * Limits and current values stay as the strings received and are parsed with Float.valueOf on
     * each load, which throws if an extra is missing or not a number.
     */
    private String hotWaterMaxValue;
    private String hotWaterMinValue;
    private String hotValue;
    private String sampleWaterMaxValue;
    private String sampleWaterMinValue;
    private String SampleValue;
    private TemperPresenter mPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_temp_layout);
        ButterKnife.bind(this);
        setTitle("温度调节");
        setBackIconVisible(true);
        hotWaterMaxValue = getIntent().getStringExtra("HotMax");
        hotWaterMinValue = getIntent().getStringExtra("HotMin");
        hotValue = getIntent().getStringExtra("HotValue");
        sampleWaterMaxValue = getIntent().getStringExtra("SampleMax");
        sampleWaterMinValue = getIntent().getStringExtra("SampleMin");
        SampleValue = getIntent().getStringExtra("SampleValue");
        index = getIntent().getIntExtra("Index", 0);
        isHomeControl = getIntent().getIntExtra("HomeControl", 0);
        mode = Mode.parseMode(getIntent().getIntExtra("Mode", 0));
        isHotWaterUsing = getIntent().getIntExtra("isHotWaterUsing", 0);
        isFastHeating = getIntent().getIntExtra("isFastHeating", 0);
        season = getIntent().getIntExtra("season", 0);
        if (isHomeControl == 1) {//房间控制器
            icons = new int[]{R.mipmap.homeicon, R.mipmap.watertap};
        } else {
            icons = new int[]{R.mipmap.plugge, R.mipmap.watertap};
        }
        // An Index extra other than 0 or 1 makes this array access throw.
        tempIcon.setImageResource(icons[index]);
        temperView.setMaxValue(Float.valueOf(index == 0 ? sampleWaterMaxValue : hotWaterMaxValue));
        temperView.setMinValue(Float.valueOf(index == 0 ? sampleWaterMinValue : hotWaterMinValue));
        // While NewbieGuideManager.isNeverShowed reports true for key 2, the value is held back
        // here; onRemoved sets it once the guide goes away.
        if (!NewbieGuideManager.isNeverShowed(this, 2)) {
            temperView.setValue(index == 0 ? SampleValue : hotValue);
        }
        temperView.setTemperType(index == 0 ? TemperView.TYPE_HOMEWATER : TemperView.TYPE_HOTWATER);
        temperView.setOnValueChangeListener(this);
        //根据当前状态决定是否显示切换箭头
        PreImageBtn.setVisibility(isCanShowNextBtn(index) ? View.VISIBLE : View.GONE);
        NextImageBtn.setVisibility(isCanShowNextBtn(index) ? View.VISIBLE : View.GONE);
    }

    /**
     * Both arrows share this result. They hide at index 0 while hot water is in use, and at index
     * 1 when season is 0, the mode is Out or fast heating is on. For example, index 1 with season
     * 1, mode Economic and isFastHeating 0 shows them.
     */
    private boolean isCanShowNextBtn(int index) {
        if (index == 0 && isHotWaterUsing == 1) {
            return false;
        }
        if (index == 1) {
            if (season == 0 || mode == Mode.Out || isFastHeating == 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (NewbieGuideManager.isNeverShowed(this, 2)) {
            new NewbieGuideManager(this, 2)
                    .addView(temperView, 0)
                    .showWithListener(0, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Apply calls mPresenter, so it relies on this having run; each resume creates a new
        // presenter.
        mPresenter = new TemperPresenter(this);
    }

    @OnClick({R.id.Apply, R.id.nextBtn, R.id.preBtn})
    void onclick(View view) {
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.an);
        view.startAnimation(animation);
        switch (view.getId()) {
            case R.id.preBtn:
                // Clamping keeps index at 0 or 1, so a tap on the up arrow at 0 stays at 0. The
                // dial then reloads that target's limits and its last stored value, so edits made
                // before switching are kept.
                index -= 1;
                if (index < 0) {
                    index = 0;
                }
                tempIcon.setImageResource(icons[index]);
                temperView.setMaxValue(Float.valueOf(index == 0 ? sampleWaterMaxValue : hotWaterMaxValue));
                temperView.setMinValue(Float.valueOf(index == 0 ? sampleWaterMinValue : hotWaterMinValue));
                temperView.setValue(index == 0 ? SampleValue : hotValue);

                break;
            case R.id.nextBtn:
                index += 1;
                if (index > 1) {
                    index = 1;
                }
                tempIcon.setImageResource(icons[index]);
                temperView.setMaxValue(Float.valueOf(index == 0 ? sampleWaterMaxValue : hotWaterMaxValue));
                temperView.setMinValue(Float.valueOf(index == 0 ? sampleWaterMinValue : hotWaterMinValue));
                temperView.setValue(index == 0 ? SampleValue : hotValue);
                break;
            case R.id.Apply:
                // Hot water always uses one call. For index 0 with a room controller, Economic
                // sends the economic value and every other mode sends the manual one. Without one,
                // None or Reserve send the manual value, Economic sends the economic value, and
                // any other mode sends nothing.
                if (index == 1) {
                    mPresenter.setHotWaterTemp(hotValue);
                } else {
                    if (isHomeControl == 1) {//采暖水模式
                        if (mode != Mode.Economic) {
                            mPresenter.setHomeWaterManualTemp(SampleValue);
                        } else {
                            mPresenter.setHomeWaterEconTemp(SampleValue);
                        }
                    } else {//浴室模式
                        if (mode == Mode.None || mode == Mode.Reserve) {
                            mPresenter.setSampleManualTemp(SampleValue);
                        } else if (mode == Mode.Economic) {
                            mPresenter.setSampleEconomicTemp(SampleValue);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onValueChange(String value) {

        // Storing by index keeps the two targets apart, so Apply sends what the dial last showed
        // for the current one.
        if (index == 1) {
            this.hotValue = value;
        } else {
            this.SampleValue = value;
        }
    }

    @Override
    public void ongetThermostatDatasSuccess(ThermostatBean thermostatBean) {

    }

    @Override
    public void onSetTemperSuccess(String strSuccess) {
        finish();
    }

    @Override
    public void onError(String strError) {
        // Skips the toast when the screen is closing or the message is null or empty.
        if (!isFinishing() && !TextUtils.isEmpty(strError)) {
            Toast.makeText(this, strError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShowed() {
    }

    @Override
    public void onRemoved() {
        // Loads the dial value that onCreate held back while the guide was due.
        temperView.setValue(index == 0 ? SampleValue : hotValue);

    }
}

/*
 * Shows a two-page temperature screen, with a home heating page and a hot water page, and sends
 * the chosen value to the presenter. onCreate reads the starting page and the device state flags
 * from the Intent. One rule in isCanShowNextBtn then decides whether the arrow buttons show and
 * whether the pager can be swiped. The field index tracks the page in use and is shared by the
 * arrow buttons, the page listener and Apply. Apply reads that page's value and picks the
 * presenter call from index, isHomeControl and mode; a success callback closes the screen.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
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
import com.velnorio.rinnai.fragment.FragmentTransition;
import com.velnorio.rinnai.fragment.HomeWaterFragment;
import com.velnorio.rinnai.fragment.HotWaterFragment;
import com.velnorio.rinnai.presenter.TemperPresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.viewInterface.LNTemperView;
import com.velnorio.rinnai.widget.CustomViewPager;
import com.velnorio.rinnai.widget.wheel.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LNTemperActivity extends MyAppCompatActivity implements LNTemperView, ViewPager.OnPageChangeListener {
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.preBtn)
    ImageView PreImageBtn;
    @BindView(R.id.nextBtn)
    ImageView NextImageBtn;
    @BindView(R.id.tempIcon)
    ImageView tempIcon;
    @BindView(R.id.Apply)
    TextView applybtn;
    private Mode mode;
    private Handler mhandler;
    private List<FragmentTransition> fragments;
    /**
     * index is the current page: 0 for the home page and 1 for hot water, in the order fragments
     * are added. The other ints are Intent flags that the code only compares with 0 or 1.
     */
    private int index, isHomeControl, isHotWaterUsing, isFastHeating, season;
    /**
     * Indexed by index, so its order must match the order of fragments.
     */
    private int[] icons;
    private TemperPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_temper);
        ButterKnife.bind(this);
        setTitle("温度调节");
        setBackIconVisible(true);
        mhandler = new Handler();
        mPresenter = new TemperPresenter(this);
        // The extras Bundle is also handed to both fragments' NewInstance, so they see the same
        // keys read below.
        Bundle value = getIntent().getExtras();
        index = getIntent().getIntExtra("Index", 0);
        isHomeControl = getIntent().getIntExtra("HomeControl", 0);
        mode = Mode.parseMode(getIntent().getIntExtra("Mode", 0));
        isHotWaterUsing = getIntent().getIntExtra("isHotWaterUsing", 0);
        isFastHeating = getIntent().getIntExtra("isFastHeating", 0);
        season = getIntent().getIntExtra("season", 0);
        icons = new int[]{isHomeControl == 1 ? R.mipmap.homeicon : R.mipmap.plugge, R.mipmap.watertap};
        // Index must be 0 or 1; any other Intent value makes icons[index] throw
        // ArrayIndexOutOfBoundsException before the pager is set up.
        tempIcon.setImageResource(icons[index]);
        PreImageBtn.setVisibility(isCanShowNextBtn(index) ? View.VISIBLE : View.GONE);
        NextImageBtn.setVisibility(isCanShowNextBtn(index) ? View.VISIBLE : View.GONE);
        fragments = new ArrayList<>();
        fragments.add(HomeWaterFragment.NewInstance(value));
        fragments.add(HotWaterFragment.NewInstance(value));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(this);
        // Swiping follows the same rule as the arrows, decided once for the starting page. For
        // example, starting on page 1 with season 0 hides both arrows and locks the pager.
        viewPager.setCanScroll(isCanShowNextBtn(index));
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 4000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, and asks only the current page's fragment to
        // refresh, with null data.
        fragments.get(index).onUpdate(null);
    }

    /**
     * Returns false on page 0 while isHotWaterUsing is 1, and on page 1 when season is 0, mode is
     * Out or isFastHeating is 1; every other case returns true.
     */
    private boolean isCanShowNextBtn(int index) {
        if (index == 0 && isHotWaterUsing == 1) {
            return false;
        }

        if (index == 1 && (season == 0 || mode == Mode.Out || isFastHeating == 1)) {
            return false;
        }
        return true;
    }

    @Override
    public void onError(String error) {
        // isEmpty covers both a null and an empty message; no toast is shown once the activity is
        // finishing.
        if (!isFinishing() && !TextUtils.isEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetTemperSuccess(String temper) {
        // The returned temperature is not used; success only closes the screen.
        finish();
    }

    @Override
    public void ongetThermostatDatasSuccess(ThermostatBean thermostatBean) {
        LogUtil.d(TAG, thermostatBean.toString());
        // Integer.valueOf throws NumberFormatException if the value is not a whole-number string.
        // The result goes only to the home page fragment, as a one-element array.
        int max = Integer.valueOf(thermostatBean.getMax_heating_target_temp());
        fragments.get(0).onUpdate(new int[]{max});
    }

    @OnClick({R.id.nextBtn, R.id.preBtn, R.id.Apply})
    void onclick(View view) {
        // Repeat taps on the same view id, as judged by ButtonUtils, are dropped before the
        // animation runs.
        if (ButtonUtils.isFastDoubleClick(view.getId())) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.an));
        switch (view.getId()) {
            case R.id.nextBtn:
                // Clamped to the last page: next on page 1 gives 2, which is set back to 1, so the
                // page does not change.
                index++;
                if (index > 1) {
                    index = 1;
                }
                tempIcon.setImageResource(icons[index]);
                viewPager.resetDownY();
                viewPager.setCurrentItem(index);
                break;
            case R.id.preBtn:
                index--;
                if (index < 0) {
                    index = 0;
                }
                tempIcon.setImageResource(icons[index]);
                viewPager.resetDownY();
                viewPager.setCurrentItem(index);
                break;
            case R.id.Apply:
                // Reads the value from the fragment on the current page and sends it as a decimal
                // string, for example 45 becomes "45".
                int v = fragments.get(index).getDatas();
                if (index == 1) {
                    //热水设置温度
                    mPresenter.setHotWaterTemp("" + v);
                } else {
                    // With home control, Economic mode uses the economy call and every other mode
                    // the manual one. Without it, only None and Reserve (manual) and Economic
                    // (economy) send a request; other modes send nothing and the screen stays
                    // open.
                    if (isHomeControl == 1) {
                        //家控模式
                        if (mode != Mode.Economic) {
                            mPresenter.setHomeWaterManualTemp("" + v);
                        } else {
                            mPresenter.setHomeWaterEconTemp("" + v);
                        }
                    } else {
                        //非家控模式
                        if (mode == Mode.None || mode == Mode.Reserve) {
                            mPresenter.setSampleManualTemp("" + v);
                        } else if (mode == Mode.Economic) {
                            //设置经济模式温度
                            mPresenter.setSampleEconomicTemp("" + v);
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The check uses index from before the swipe. The new page is accepted only if swiping is
        // allowed from the old page and the pager reports the touch on its bottom half; otherwise
        // index and the icon keep their old values.
        if (isCanShowNextBtn(index) && viewPager.isTouchOnBottomHalf()) {
            this.index = position;
            tempIcon.setImageResource(icons[index]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

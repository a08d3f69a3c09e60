/*
 * Shows the five heating schedules as pages of a ViewPager, one fragment per page, and applies the
 * chosen one to the thermostat. Each onResume has a new LNProgramPresenter fetch the device data,
 * which returns through ongetThermostatDatasSuccess or onError. On success the pager jumps to the
 * device's active schedule and that schedule's array goes to its fragment. The index field is
 * shared by the page listener, that callback and the Prev, Next and Apply buttons, so it tracks
 * the page on screen.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.fragment.EconTypeFragment;
import com.velnorio.rinnai.fragment.FragmentTransition;
import com.velnorio.rinnai.fragment.SelfType1Fragment;
import com.velnorio.rinnai.fragment.SelfType2Fragment;
import com.velnorio.rinnai.fragment.StandardTypeFragment;
import com.velnorio.rinnai.fragment.WorkTypeFragment;
import com.velnorio.rinnai.presenter.LNProgramPresenter;
import com.velnorio.rinnai.viewInterface.LNProgramView;
import com.velnorio.rinnai.widget.wheel.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LNProActivity extends MyAppCompatActivity implements LNProgramView {

    private CheckableTextView[] AmPms;
    @BindView(R.id.indicator)
    ImageView indecator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.Apply)
    Button applyBtn;
    private int[] indecatorIcons;
    private String[] titles;
    private int index;
    private List<FragmentTransition> fregmentList;
    ThermostatBean mThermostatBean;
    private LNProgramPresenter mPreseter;
    @BindView(R.id.llbottom)
    View bottomView;
    /**
     * -1 means no device data have arrived yet; afterwards it holds the schedule index from the
     * last successful fetch, so a later fetch can tell whether the device's active schedule
     * changed.
     */
    private int currentActiveIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prolayout);
        ButterKnife.bind(this);
        setTitle("采暖预约设定");
        setBackIconVisible(true);

        // Icons and titles use the same index as the pages; index starts at 0, so the first icon
        // shows until data arrive.
        indecatorIcons = new int[]{R.mipmap.indecator1, R.mipmap.indecator2, R.mipmap.indecator3, R.mipmap.indecator4, R.mipmap.indecator5};
        indecator.setImageResource(indecatorIcons[index]);
        titles = new String[]{"标准型", "上班型", "节能型", "自定义1", "自定义2"};

        // The order of this list fixes page positions, and a position is passed as the schedule
        // index to getProDataArrays, so page 3 shows the device's data for schedule 3.
        fregmentList = new ArrayList<>();
        fregmentList.add(new StandardTypeFragment());
        fregmentList.add(new WorkTypeFragment());
        fregmentList.add(new EconTypeFragment());
        fregmentList.add(new SelfType1Fragment());
        fregmentList.add(new SelfType2Fragment());

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fregmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem both end here, keeping index, the indicator and the
                // shown fragment's data in step; before the first fetch only index and the icon
                // change.
                index = position;
                indecator.setImageResource(indecatorIcons[index]);
                if(mThermostatBean!=null){
                    fregmentList.get(index).onUpdate(mThermostatBean.getProDataArrays(index));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPreseter = new LNProgramPresenter(this);
        mPreseter.getProgramDatas();
    }

    @Override
    protected void onDestroy() {
        mPreseter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void ongetThermostatDatasSuccess(ThermostatBean thermostatBean) {
        mThermostatBean = thermostatBean;
        index = mThermostatBean.getSchedule_index();
        // Example: the first fetch reports 1, so no Snackbar and currentActiveIndex becomes 1; if
        // a fetch on a later resume reports 3, the Snackbar names the fourth title.
        if(currentActiveIndex!=-1 && currentActiveIndex!=index){
            Snackbar.make(bottomView,"切换到"+titles[index],Snackbar.LENGTH_SHORT).show();
        }
        currentActiveIndex = index;
        viewPager.setCurrentItem(index);
        // setCurrentItem does not fire onPageSelected when the pager is already on that page, so
        // the fragment is also updated directly here.
        fregmentList.get(index).onUpdate(mThermostatBean.getProDataArrays(index));
    }

    @Override
    public void onError(String msg) {
    }


    @OnClick({R.id.Apply, R.id.NextIcon, R.id.PreIcon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.NextIcon: {
                if (mThermostatBean == null) {
                    return;
                }
                index++;
                // Paging by button waits for the device data and clamps at the last of the five
                // pages; when the page changes, onPageSelected stores it and refreshes the
                // fragment.
                if (index > 4) {
                    index = 4;
                }
                viewPager.setCurrentItem(index, true);
                break;
            }
            case R.id.PreIcon: {
                if (mThermostatBean == null) {
                    return;
                }
                index--;
                if (index < 0) {
                    index = 0;
                }
                viewPager.setCurrentItem(index, true);
                break;
            }
            case R.id.Apply: {
                v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.an));
                // A custom page is compared with the device's copy, which is not there before the
                // data arrive.
                if (index > 2 && mThermostatBean == null) {
                    return;
                }
                Logger.d("set prodatas:" + fregmentList.get(index).getDatas());
                // The chosen index is sent for every page; pages 0 to 2 send no data of their own.
                mPreseter.setProgramIndex(index);
                // Only the custom schedules (index 3 and 4) carry editable data
                if (index > 2 && fregmentList.get(index).getDatas() != mThermostatBean.getProDataInt(index)) {
                    mPreseter.setProgramDatas(index, fregmentList.get(index).getDatas());
                }
                break;
            }
        }
    }


}

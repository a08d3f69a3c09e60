/*
 * Single-screen editor for the same five heating schedules: a ProgramView draws the chosen
 * schedule and 24 checkable hour cells show and edit it. Each onResume fetches the device data
 * through a new LNProgramPresenter; the success callback selects the device's active schedule,
 * loads it into the ProgramView and calls updateUI to refresh title, indicator and cells. PreIcon
 * and NextIcon step the index between 0 and 4 and reload the same way, while each cell click turns
 * its hour on or off in the ProgramView. Apply sends the index and, for the custom schedules, the
 * ProgramView's data.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.ThermostatBean;
import com.velnorio.rinnai.presenter.LNProgramPresenter;
import com.velnorio.rinnai.viewInterface.LNProgramView;

public class LNProgrameActivity extends MyAppCompatActivity implements LNProgramView {

    @BindView(R.id.AM0)
    CheckableTextView AM0;
    @BindView(R.id.AM1)
    CheckableTextView AM1;
    @BindView(R.id.AM2)
    CheckableTextView AM2;
    @BindView(R.id.AM3)
    CheckableTextView AM3;
    @BindView(R.id.AM4)
    CheckableTextView AM4;
    @BindView(R.id.AM5)
    CheckableTextView AM5;
    @BindView(R.id.AM6)
    CheckableTextView AM6;
    @BindView(R.id.AM7)
    CheckableTextView AM7;
    @BindView(R.id.AM8)
    CheckableTextView AM8;
    @BindView(R.id.AM9)
    CheckableTextView AM9;
    @BindView(R.id.PM0)
    CheckableTextView PM0;
    @BindView(R.id.PM1)
    CheckableTextView PM1;
    @BindView(R.id.PM2)
    CheckableTextView PM2;
    @BindView(R.id.PM3)
    CheckableTextView PM3;
    @BindView(R.id.PM4)
    CheckableTextView PM4;
    @BindView(R.id.PM5)
    CheckableTextView PM5;
    @BindView(R.id.PM6)
    CheckableTextView PM6;
    @BindView(R.id.PM7)
    CheckableTextView PM7;
    @BindView(R.id.PM8)
    CheckableTextView PM8;
    @BindView(R.id.PM9)
    CheckableTextView PM9;
    @BindView(R.id.AM10)
    CheckableTextView AM10;
    @BindView(R.id.AM11)
    CheckableTextView AM11;
    @BindView(R.id.PM10)
    CheckableTextView PM10;
    @BindView(R.id.PM11)
    CheckableTextView PM11;
    @BindView(R.id.TypeTv)
    TextView TypeTv;

    @BindView(R.id.indicator)
    ImageView indecator;
    @BindView(R.id.programView)
    ProgramView programView;
    @BindView(R.id.Apply)
    Button applyBtn;
    /**
     * Holds the hour cells in hour order once onCreate has filled it.
     */
    private CheckableTextView AmPms[];
    private int[] indecatorIcons;
    private String[] titles;
    private int index;
    ThermostatBean mThermostatBean;
    private LNProgramPresenter mPreseter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lnprogram_layout);
        ButterKnife.bind(this);
        setTitle("采暖预约设定");
        setBackIconVisible(true);

        // AM0 to AM11 take slots 0 to 11 and PM0 to PM11 slots 12 to 23, so slot i matches hour i
        // of a schedule array; PM3, for instance, is slot 15.
        AmPms = new CheckableTextView[]{AM0, AM1, AM2, AM3, AM4, AM5, AM6, AM7, AM8, AM9,
                AM10, AM11,
                PM0, PM1, PM2, PM3, PM4, PM5, PM6, PM7, PM8, PM9, PM10, PM11};

        indecatorIcons = new int[]{R.mipmap.indecator1, R.mipmap.indecator2, R.mipmap.indecator3,
                R.mipmap.indecator4, R.mipmap.indecator5};
        titles = new String[]{"标准型", "上班型", "节能型", "自定义1", "自定义2"};

        // index is still 0 here, so the first title shows until the device data arrive.
        TypeTv.setText(titles[index]);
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
        // The ProgramView is loaded before updateUI so the chart and the cells show the same
        // schedule.
        programView.setDatas(mThermostatBean.getProDataArrays(index));
        updateUI(index);

    }

    @Override
    public void onError(String msg) {

    }



    @OnClick({R.id.AM0, R.id.AM1, R.id.AM10, R.id.AM11, R.id.PM0, R.id.PM1, R.id.AM2, R.id.AM3, R.id.AM4, R.id.AM5, R.id.AM6, R.id.AM7, R.id.AM8, R.id.AM9, R.id.PM2, R.id.PM3, R.id.PM10, R.id.PM11, R.id.PM4, R.id.PM5, R.id.PM6, R.id.PM7, R.id.PM8, R.id.PM9, R.id.NextIcon, R.id.PreIcon, R.id.Apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Apply: {
                Logger.d("set prodatas:" + programView.getData());
                mPreseter.setProgramIndex(index);
                // Data go out only for schedules 3 and 4, and only when the ProgramView's value
                // differs from the device's stored value for that schedule.
                if (index > 2 && programView.getData() != mThermostatBean.getProDataInt(index)) {
                    mPreseter.setProgramDatas(index, programView.getData());
                }
                break;
            }
            case R.id.NextIcon: {
                if (mThermostatBean == null) {
                    return;
                }
                index++;
                // Stepping past either end stays on 4 or 0 and reloads that schedule; for example
                // Next on index 4 redraws schedule 4.
                if (index > 4) {
                    index = 4;
                }
                programView.setDatas(mThermostatBean.getProDataArrays(index));
                updateUI(index);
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
                programView.setDatas(mThermostatBean.getProDataArrays(index));
                updateUI(index);
                break;
            }
            case R.id.AM0:
            case R.id.AM1:
            case R.id.AM10:
            case R.id.AM11:
            case R.id.AM2:
            case R.id.AM3:
            case R.id.AM4:
            case R.id.AM5:
            case R.id.AM6:
            case R.id.AM7:
            case R.id.AM8:
            case R.id.AM9:
            case R.id.PM0:
            case R.id.PM1:
            case R.id.PM10:
            case R.id.PM11:
            case R.id.PM2:
            case R.id.PM3:
            case R.id.PM4:
            case R.id.PM5:
            case R.id.PM6:
            case R.id.PM7:
            case R.id.PM8:
            case R.id.PM9: {
                // The view's tag holds the hour (0-23) it stands for
                if (!(v.getTag() instanceof String)) {
                    return;
                }
                int position = Integer.parseInt((String) v.getTag());
                // Tags outside the 24 hours are ignored, so a mis-tagged cell cannot address a
                // slot the ProgramView does not have.
                if (position < 0 || position > 23) {
                    return;
                }
                // The cell's checked state at click time decides whether its hour is set active or
                // inactive in the ProgramView.
                if (v instanceof CheckableTextView) {
                    if (((CheckableTextView) v).isChecked()) {
                        programView.setTimeActive(position);
                    } else {
                        programView.setTimeInActive(position);
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the given schedule on the title, the indicator icon and the 24 cells, whose checked
     * state copies that schedule's array; it reads mThermostatBean, so it runs only after data
     * have arrived.
     */
    private void updateUI(int index) {
        TypeTv.setText(titles[index]);
        indecator.setImageResource(indecatorIcons[index]);
        int[] array = mThermostatBean.getProDataArrays(index);
        for (int i = 0; i < 24; i++) {
            // Only the custom schedules (index 3 and 4) can be edited
            AmPms[i].setEnabled(index > 2);
            // Only a value of 1 checks a cell, any other value leaves it unchecked, and the array
            // must hold at least 24 entries.
            AmPms[i].setChecked(array[i] == 1);
        }
    }
}

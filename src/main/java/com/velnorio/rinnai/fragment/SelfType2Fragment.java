/*
 * Shows a 24-cell hour schedule, with twelve AM cells and twelve PM cells, beside a ProgramView,
 * and keeps both in step with an int array. Indices 0–11 are AM0–AM11, indices 12–23 are PM0–PM11,
 * and a value of 1 means that hour is checked. onUpdate stores a new array and, once the views
 * exist, pushes it into programView and the cells; onViewCreated reapplies whatever array is
 * current. Here the cells are enabled, and a tap on one sends its tag's hour index to programView
 * as active or inactive, while getDatas reads programView's value back.
 */
package com.velnorio.rinnai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.CheckableTextView;
import com.velnorio.rinnai.activity.linnai.ProgramView;

public class SelfType2Fragment  extends Fragment implements FragmentTransition {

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
    @BindView(R.id.AM10)
    CheckableTextView AM10;
    @BindView(R.id.AM11)
    CheckableTextView AM11;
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
    @BindView(R.id.PM10)
    CheckableTextView PM10;
    @BindView(R.id.PM11)
    CheckableTextView PM11;

    @BindView(R.id.programView)
    ProgramView programView;

    @BindView(R.id.TypeTv)
    TextView TypeTv;
    private View view;
    /**
     * Starts as 24 zeros, so before any onUpdate every hour is shown unchecked.
     */
    private int[] datas = new int[24];
    /**
     * Built in onViewCreated in index order, so onUpdate can reach a cell by its hour index.
     */
    private CheckableTextView[] AmPms;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated hierarchy is cached, so a recreated fragment view returns the same views
        // and binding happens only once.
        if (view == null){
            view = inflater.inflate(R.layout.typefragment, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypeTv.setText("自定义型2");
        // This runs every time the view is created and applies the current datas. Only the value 1
        // checks a cell: for example, datas[13]==1 checks PM1, because PM0 sits at index 12.
        programView.setDatas(datas);
        AmPms = new CheckableTextView[]{AM0,AM1,AM2,AM3,AM4,AM5,AM6,AM7,AM8,AM9,AM10,AM11,
                                        PM0,PM1,PM2,PM3,PM4,PM5,PM6,PM7,PM8,PM9,PM10,PM11};
        for (int i = 0; i < 24; i++) {
            AmPms[i].setEnabled(true);
            AmPms[i].setChecked(datas[i]==1);
        }
    }

    @Override
    public void onUpdate(int[] datas) {
        if(datas==null){
            return;
        }
        // An array of any length other than 24 is ignored, but the views below are still refreshed
        // from the array already held. A 24-entry array is stored by reference, not copied.
        if(datas.length==this.datas.length){
            this.datas = datas;
        }
        // Before the view is bound, only the array is stored; onViewCreated applies it later.
        if(programView==null){
            return;
        }
        programView.setDatas(this.datas);
        for (int i = 0; i < 24; i++) {
            AmPms[i].setChecked(this.datas[i]==1);
        }
    }

    @Override
    public int getDatas() {
        return programView.getData();
    }

    @OnClick({R.id.AM0, R.id.AM1, R.id.AM2, R.id.AM3, R.id.AM4, R.id.AM5
            , R.id.AM6, R.id.AM7, R.id.AM8, R.id.AM9, R.id.AM10, R.id.AM11
            , R.id.PM0, R.id.PM1, R.id.PM2, R.id.PM3, R.id.PM4, R.id.PM5
            , R.id.PM6, R.id.PM7, R.id.PM8, R.id.PM9, R.id.PM10, R.id.PM11})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.AM0:
            case R.id.AM1:
            case R.id.AM2:
            case R.id.AM3:
            case R.id.AM4:
            case R.id.AM5:
            case R.id.AM6:
            case R.id.AM7:
            case R.id.AM8:
            case R.id.AM9:
            case R.id.AM10:
            case R.id.AM11:
            case R.id.PM0:
            case R.id.PM1:
            case R.id.PM2:
            case R.id.PM3:
            case R.id.PM4:
            case R.id.PM5:
            case R.id.PM6:
            case R.id.PM7:
            case R.id.PM8:
            case R.id.PM9:
            case R.id.PM10:
            case R.id.PM11:
                // The hour index comes from the view's tag, which must be a decimal string.
                // Integer.parseInt throws NumberFormatException for anything else, and a tag that
                // is not a String skips the click.
                if (view.getTag() instanceof String) {
                    int timeIndex = Integer.parseInt((String) view.getTag());
                    if(timeIndex>=0 && timeIndex<=23 && view instanceof CheckableTextView){
                        // The cell's checked state at the time of the click decides whether the
                        // hour is set active or inactive in programView.
                        if(((CheckableTextView)view).isChecked()){
                            programView.setTimeActive(timeIndex);
                        }else {
                            programView.setTimeInActive(timeIndex);
                        }
                    }
                }
                break;
        }
    }
}

/*
 * Displays the same 24-cell hour layout and ProgramView as the custom type, but read-only.
 * onViewCreated disables every cell and no click handler is bound, so the schedule changes only
 * through onUpdate. The int array uses indices 0–11 for AM0–AM11 and 12–23 for PM0–PM11, with 1
 * meaning checked. It is held in a field and pushed to programView and the cells once they exist,
 * and getDatas returns programView's value.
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

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.linnai.CheckableTextView;
import com.velnorio.rinnai.activity.linnai.ProgramView;

public class StandardTypeFragment extends Fragment implements FragmentTransition{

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
    private int[] datas = new int[24];
    private CheckableTextView[] AmPms;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation and binding happen once; later calls return the cached hierarchy.
        if (view == null){
            view = inflater.inflate(R.layout.typefragment, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypeTv.setText("标准型");
        programView.setDatas(datas);
        AmPms = new CheckableTextView[]{AM0,AM1,AM2,AM3,AM4,AM5,AM6,AM7,AM8,AM9,AM10,AM11,
                                        PM0,PM1,PM2,PM3,PM4,PM5,PM6,PM7,PM8,PM9,PM10,PM11};
        for (int i = 0; i < 24; i++) {
            // Cells are disabled so taps can't change them, but their checked state still reflects
            // datas; for example, datas[0]==1 checks AM0.
            AmPms[i].setEnabled(false);
            AmPms[i].setChecked(datas[i]==1);
        }
    }

    @Override
    public void onUpdate(int[] datas) {
        if(datas==null){
            return;
        }
        // Only a 24-entry array replaces the held one, and it is stored by reference. An array of
        // the wrong length leaves the old schedule in place, which is then redrawn.
        if(datas.length==this.datas.length){
            this.datas = datas;
        }
        // Without a bound view, the array waits for onViewCreated to apply it.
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
}

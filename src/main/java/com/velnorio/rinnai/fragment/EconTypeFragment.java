/*
 * Displays a read-only day program made of a ProgramView and 24 disabled checkable hour cells, AM0
 * to AM11 followed by PM0 to PM11, all driven by one 24-entry int array in which a value of 1
 * checks the matching cell. onUpdate can arrive before or after the view exists: it always keeps a
 * valid array and refreshes the widgets only once they are bound.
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

public class EconTypeFragment extends Fragment implements FragmentTransition{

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
    @BindView(R.id.programView)
    ProgramView programView;
    @BindView(R.id.TypeTv)
    TextView TypeTv;
    private CheckableTextView AmPms[];
    private View view;
    /**
     * Starts as 24 zeros, so every hour is unchecked until onUpdate supplies data; index i lines
     * up with AmPms[i].
     */
    private int datas[] = new int[24];
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and returned again on later calls, so ButterKnife binds only
        // once.
        if (view == null) {
            view = inflater.inflate(R.layout.typefragment, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title text is a fixed literal here, not taken from resources.
        TypeTv.setText("节能型");
        programView.setDatas(datas);
        // Order matters: index 0 is AM0 and index 12 is PM0, so datas[13] == 1 checks PM1.
        AmPms = new CheckableTextView[]{AM0, AM1, AM2, AM3, AM4, AM5, AM6, AM7, AM8, AM9, AM10, AM11,
                PM0, PM1, PM2, PM3, PM4, PM5, PM6, PM7, PM8, PM9, PM10, PM11};
        for (int i = 0; i < 24; i++) {
            // Cells are disabled because they only mirror the array; the user cannot toggle them.
            AmPms[i].setEnabled(false);
            AmPms[i].setChecked(datas[i] == 1);
        }
    }

    @Override
    public void onUpdate(int[] datas) {
        if (datas == null)
            return;
        // The array is stored only if it is exactly 24 long, and only the stored array is shown.
        if (datas.length == this.datas.length)
            this.datas = datas;
        // Before the view is bound the array is only kept, and onViewCreated shows it later.
        if (programView == null)
            return;
        programView.setDatas(this.datas);
        for (int i = 0; i < 24; i++) {
            AmPms[i].setChecked(this.datas[i] == 1);
        }
    }

    @Override
    public int getDatas() {
        // Delegates to ProgramView, so this needs the view to have been created first.
        return programView.getData();
    }



}

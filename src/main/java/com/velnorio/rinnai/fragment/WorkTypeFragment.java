/*
 * Shows a 24-slot daily program, read-only, under a fixed type label. Each hour toggle, AM0 to
 * AM11 then PM0 to PM11, is checked when the matching entry of a 24-int array is 1, and the
 * program view draws the same array. onUpdate swaps in a new array and refreshes both views when
 * they exist; getDatas reads back from the program view. The layout is inflated and bound once,
 * then reused if the view is created again.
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

public class WorkTypeFragment extends Fragment implements FragmentTransition {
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
     * Starts all zero, so until an update arrives every slot shows unchecked.
     */
    private int[] datas = new int[24];

    /**
     * Built in onViewCreated; its order fixes the index mapping, with 0 to 11 for AM0 to AM11 and
     * 12 to 23 for PM0 to PM11.
     */
    private CheckableTextView[] AmPms;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cached view is returned on later calls, so binding happens only on the first
        // inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.typefragment, null);
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TypeTv.setText("上班型");
        // Draws whatever array is stored, including one passed to onUpdate before the view
        // existed.
        programView.setDatas(datas);
        // Index 13, for example, maps to PM1.
        AmPms = new CheckableTextView[]{
                AM0, AM1, AM2, AM3, AM4, AM5, AM6, AM7, AM8, AM9, AM10, AM11,
                PM0, PM1, PM2, PM3, PM4, PM5, PM6, PM7, PM8, PM9, PM10, PM11
        };

        for (int i = 0; i < 24; i++) {
            // Slots are disabled so the user can't toggle them; this screen only displays the
            // program.
            AmPms[i].setEnabled(false);
            // Only the value 1 checks a slot; 0, 2 or any other value leaves it unchecked.
            AmPms[i].setChecked(datas[i] == 1);
        }
    }

    @Override
    public void onUpdate(int[] datas) {
        // A null array is ignored and nothing is refreshed.
        if(datas == null) return;
        // An array of another length is dropped and the previous data kept, though the views below
        // are still redrawn. A 24-length array is stored by reference, not copied.
        if (datas.length == this.datas.length) {
            this.datas = datas;
        }
        // Before the view is bound, the data is only stored; onViewCreated shows it later.
        if (programView == null) return;
        this.programView.setDatas(this.datas);
        // Reads indices 0 to 23 of the stored array.
        for (int i = 0; i < 24; i++) {
            AmPms[i].setChecked(this.datas[i] == 1);
        }
    }

    @Override
    public int getDatas() {
        // Returns the program view's own single int value, not the stored 24-entry array.
        return programView.getData();
    }
}

/*
 * Holds the views of one message list row, filled by ButterKnife from the row view; the checkbox
 * and itemLayout are marked nullable so rows without them can still be bound.
 */
package com.velnorio.rinnai.activity.linnai;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorio.rinnai.R;

public class ViewHolder {
    @BindView(R.id.checkbox)
    @Nullable
    CheckBox checkBox;
    @BindView(R.id.timeTv)
    TextView TimeTv;
    @BindView(R.id.MsgImg)
    ImageView Icon;
    @BindView(R.id.content)
    TextView ContentTv;
    @BindView(R.id.itemLayout)
    @Nullable
    View itemLayout;


    public ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}

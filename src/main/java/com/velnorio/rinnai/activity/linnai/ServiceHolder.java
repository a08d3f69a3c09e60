/*
 * Holds the icon and title views of one service list item, bound by ButterKnife from the view it
 * is given.
 */
package com.velnorio.rinnai.activity.linnai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorio.rinnai.R;

public class ServiceHolder {

    @BindView(R.id.ServiceIcon)
    ImageView ImgIcon;
    @BindView(R.id.ServiceTitle)
    TextView TitleTv;

    public ServiceHolder(View view) {
        ButterKnife.bind(this, view);
    }
}

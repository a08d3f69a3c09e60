/*
 * Holds the name, avatar and phone views of one shared-user row, bound by ButterKnife from the
 * view it is given.
 */
package com.velnorio.rinnai.activity.linnai;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorio.rinnai.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareUserView {
    @BindView(R.id.Tv_user_name)
    TextView name;
    @BindView(R.id.user_image)
    CircleImageView Icon;
    @BindView(R.id.Tv_user_phone)
    TextView phone;

    public ShareUserView(View view) {
        ButterKnife.bind(this, view);
    }
}

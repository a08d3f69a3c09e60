/*
 * Shows the user agreement layout with its title view hidden and closes the screen when the
 * confirm text is tapped.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;

public class LNUserProtocolActivity extends MyAppCompatActivity {

    @BindView(R.id.protocol_title)
    TextView protocolTitle;

    @BindView(R.id.confirmTv)
    TextView confirmBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_layout);
        ButterKnife.bind(this);
        setTitle("用户使用协议");
        setBackIconVisible(true);

        getIntent().getIntExtra("hasLogin", 1);

        // protocol_title is hidden each time the screen opens, so the page is named only by the
        // title set through setTitle.
        protocolTitle.setVisibility(View.GONE);
    }

    /**
     * Only finishes the activity, which returns to the previous screen.
     */
    @OnClick(R.id.confirmTv)
    void  onclick(View view){
        finish();
    }
}

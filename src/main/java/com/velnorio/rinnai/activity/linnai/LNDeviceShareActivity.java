/*
 * Shows who a device is shared with, and lets the user share it by phone number or remove a share.
 * onCreate reads DevId, DevType and token from the "user" preferences, builds a one-item swipe
 * menu and asks LNShareUserPresenter for the list. The presenter answers through the
 * LNShareUserView callbacks below. Every share or delete success calls getUsers again, so the list
 * always comes back through ongetShareUsersSuccess, which also requests missing portraits. Only
 * DevType 1 shows the share form, and DevType 2 cannot delete.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.ShareUserModel;
import com.velnorio.rinnai.presenter.LNShareUserPresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.util.ValidateUtil;
import com.velnorio.rinnai.viewInterface.LNShareUserView;
import com.velnorio.rinnai.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

public class LNDeviceShareActivity extends MyAppCompatActivity implements LNShareUserView {

    @BindView(R.id.phoneNumEt)
    EditText EdPhone;

    @BindView(R.id.swListView)
    SwipeMenuListView swipeMenuListView;

    @BindView(R.id.shareBtn)
    TextView ShareBtn;

    @BindView(R.id.headbar)
    View headBar;

    @BindView(R.id.DevIdTv)
    TextView TvDevid;

    @BindView(R.id.NoShareTipLayout)
    LinearLayout noShareLayout;

    @BindView(R.id.mainView)
    View mainView;

    @BindView(R.id.ShareLayout)
    LinearLayout ShareLayout;

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing current data.
     */
    private List<ShareUserModel> shareUserModels;
    private CommonAdapter<ShareUserModel> commonAdapter;
    private LNShareUserPresenter mPresenter;
    private String token;
    /**
     * These defaults apply only when no device has been stored yet; onCreate overwrites them from
     * preferences.
     */
    private String DevID = "";
    private int DevType =1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setTitle("分享用户列表");
        setBackIconVisible(true);
        ButterKnife.bind(this);
        // DevId and DevType are written by LNDevsListActivity.onItemClick just before it opens a
        // device screen. token is used here only to pass to portrait downloads.
        SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences("user",MODE_PRIVATE);
        shareUserModels = new ArrayList<ShareUserModel>();
        mPresenter = new LNShareUserPresenter(this);
        DevID = preferences.getString("DevId","");
        DevType = preferences.getInt("DevType",1);
        token = preferences.getString("token","");
        TvDevid.setText(String.format("设备ID：%s", DevID));
        headBar.setBackgroundColor(Color.parseColor("#ECECEC"));
        // INVISIBLE rather than GONE hides the form for any type other than 1 but keeps its space
        // in the layout.
        ShareLayout.setVisibility(DevType==1?View.VISIBLE:View.INVISIBLE);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
                delItem.setWidth(getResources().getDimensionPixelSize(R.dimen.DelItemW));
                // The color follows DevType: green for 1, gray for any other type.
                delItem.setBackground(DevType==1?R.color.cloudwarm_green:R.color.Rinnai_gray);
                delItem.setTitleColor(Color.parseColor("#FAFAFA"));
                delItem.setTitleSize(20);
                delItem.setTitle("删除");
                menu.addMenuItem(delItem);
            }
        };
        swipeMenuListView.setMenuCreator(swipeMenuCreator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A tap that ButtonUtils reports as a fast repeat, keyed by the menu item index,
                // is dropped.
                if(ButtonUtils.isFastDoubleClick(index))
                    return  false;
                // device type 2 may not remove shared users
                if(DevType==2)
                    return false;
                // position indexes shareUserModels, the same list the adapter shows, so it names
                // the swiped row. The numeric id is turned into a string. Success lands in
                // onDelShareUserSuccess, which reloads the list.
                mPresenter.DelShareUser(shareUserModels.get(position).getId()+"");
                return false;
            }
        });
        // First load; the answer arrives in ongetShareUsersSuccess or onError.
        mPresenter.getUsers();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity itself is destroyed.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onError(String error) {
        Snackbar.make(mainView,error,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void ongetShareUsersSuccess(List<ShareUserModel> shareUserModels) {
        // Results can arrive while the activity is closing; they are dropped then.
        if(isFinishing())
            return;
        this.shareUserModels.clear();
        this.shareUserModels.addAll(shareUserModels);
        // The adapter is built on the first result and reused afterwards; later calls only notify
        // it.
        if(commonAdapter==null) {
            commonAdapter = new CommonAdapter<ShareUserModel>(this, this.shareUserModels,
                    R.layout.share_item) {
                @Override
                protected void InitView(View view, ShareUserModel data) {
                    ShareUserView shareUserView = new ShareUserView(view);
                    shareUserView.name.setText(data.getUsername());
                    shareUserView.phone.setText(data.getPhone());
                    if(data.getIconUri()!=null)
                        shareUserView.Icon.setImageURI(data.getIconUri());
                }
            };
            swipeMenuListView.setAdapter(commonAdapter);
        }
        commonAdapter.notifyDataSetChanged();
        // A non-empty result hides the tip and shows the list; an empty one shows the tip again.
        if(this.shareUserModels.size()>0){
            noShareLayout.setVisibility(View.GONE);
            swipeMenuListView.setVisibility(View.VISIBLE);
            for(ShareUserModel model:this.shareUserModels){
                // A portrait is requested only when FileUtil finds no local file for this user id
                // and icon name. Each successful download triggers onGetPortraitSuccess, which
                // redraws the rows.
                if(!FileUtil.hasPortrait("" + model.getId(), model.getIconName())) {
                    mPresenter.getPortraitImg("" + model.getId(), token);
                }
            }
        }
        else {
            noShareLayout.setVisibility(View.VISIBLE);
            swipeMenuListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareDeviceSuccess() {
        // After a share request the list is fetched again so the new share appears.
        Snackbar.make(mainView,"成功发送分享请求",Snackbar.LENGTH_LONG).show();
        mPresenter.getUsers();
    }

    @Override
    public void onDelShareUserSuccess() {
        mPresenter.getUsers();
    }

    @Override
    public void onGetPortraitSuccess() {
        if(commonAdapter!=null)
            commonAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.shareBtn)
    void onclick(View v){
        String phone = EdPhone.getText().toString();
        // The number is checked locally first. An invalid one shows a message, and no request is
        // sent.
        if(!ValidateUtil.isPhoneNum(phone)){
            Snackbar.make(mainView,"电话号码格式有误",Snackbar.LENGTH_LONG).show();
            return;
        }
        mPresenter.ShareDev(phone);
    }
}

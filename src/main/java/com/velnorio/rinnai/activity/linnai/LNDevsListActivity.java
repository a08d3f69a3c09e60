/*
 * Keeps the device list current by polling LNDevListPresenter from onResume until onPause, and
 * turns each result into list, footer and empty-state visibility. The presenter reports back
 * through onGetGatewayListSuccess and onError. A tap stores the chosen device in the "user"
 * preferences before opening LNThermostatActivity, and a confirmed swipe delete calls
 * unBindDevice. stopReflash is shared between the guide callbacks and the list callback: while it
 * is true, polled results are thrown away. Removing the guide clears it and fetches at once.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.ComboBean;
import com.velnorio.rinnai.beans.LNDevice;
import com.velnorio.rinnai.guideview.NewbieGuide;
import com.velnorio.rinnai.guideview.NewbieGuideManager;
import com.velnorio.rinnai.presenter.LNDevListPresenter;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.viewInterface.LNDevListView;
import com.velnorio.rinnai.widget.LNDevListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

/**
 * Device list screen. While in the foreground it polls devices and message status every 7
 * seconds. Tapping a device opens its thermostat screen, and swipe plus confirm unbinds a device.
 * A newbie guide shows until it has been seen.
 */
public class LNDevsListActivity extends MyAppCompatActivity implements android.widget.AdapterView.OnItemClickListener,LNDevListView,NewbieGuide.OnGuideChangedListener{
    @BindView(R.id.mlistview)
    SwipeMenuListView listView;

    @BindView(R.id.ReftImg)
    ImageView MailIcon;

    @BindView(R.id.MainView)
    View mainView;

    @BindView(R.id.addDev)
    View addDeviceView;

    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.bottomView)
    View bottomView;

    /**
     * Created on the first successful result over lnDevices, so it is null until then.
     */
    private LNDevListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is refilled in place on each poll.
     */
    private List<LNDevice> lnDevices;

    private LNDevListPresenter mPresenter;
    /**
     * Current polling subscription, replaced on every resume and ended on every pause.
     */
    Subscription subscription;

    private View footerView;
    /**
     * True while the guide has not been seen or is on screen. onGetGatewayListSuccess ignores
     * results while it holds.
     */
    private boolean stopReflash ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lndevslist);
        setTitle("设备列表");
        SharedPreferences preferences = MainApplication.getInstance().getSharedPreferences("user", MODE_PRIVATE);
        int hasMsg = preferences.getInt("hasNewMsg",0);
        preferences.getString("id","");
        // The mail icon starts from the stored flag (1 picks the new-message icon) and is then
        // updated by each poll's getHasMsg.
        setLeftBtn(true,null,hasMsg==1?R.mipmap.new_msg:R.mipmap.email);
        setRightBtn(true,null,R.mipmap.account);
        ButterKnife.bind(this);

        // Inflated once; onGetGatewayListSuccess adds or removes this same instance as the list's
        // footer.
        footerView = getLayoutInflater().inflate(R.layout.footerview, null);

        lnDevices = new ArrayList<LNDevice>();
        // while the newbie guide is pending, list refreshes are held back
        stopReflash = NewbieGuideManager.isNeverShowed(this,0);
        listView.setOnItemClickListener(this);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());
                delItem.setWidth(getResources().getDimensionPixelSize(R.dimen.DelItemW));
                delItem.setBackground(R.color.cloudwarm_green);
                delItem.setTitleColor(Color.parseColor("#FAFAFA"));
                delItem.setTitleSize(20);
                delItem.setTitle("删除");
                menu.addMenuItem(delItem);
            }
        };
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Either index leads to the same confirmation dialog.
                switch (index){
                    case 0:
                        LNDevsListActivity.this.removeGateway(position);
                        break;
                    case 1:
                        LNDevsListActivity.this.removeGateway(position);
                        break;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.ReftImg,R.id.addDev,R.id.RightImg})
    void onclick(View v){
        if(v.getId()==R.id.ReftImg)
            startActivity(new Intent(LNDevsListActivity.this,LNMsgCenterActivity.class));
        else if(v.getId()==R.id.RightImg)
            startActivity(new Intent(LNDevsListActivity.this,LNUserInfoAcitivity.class));
        else
            startActivity(new Intent(LNDevsListActivity.this,LNAddDevActivity.class));
    }

    private void removeGateway(final int position) {
        // Nothing is removed until the user confirms; cancel only closes the dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.mAlertDialog).setView(dialogView).setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading indicator shown here is hidden when the next list result or error
                // arrives.
                LNDevsListActivity.this.showLoading();
                // The null check covers the case where no list has loaded yet.
                if (adapter != null) {
                    mPresenter.unBindDevice(adapter.getItem(position).getId());
                }
            }
        }).create();
        dialog.show();
        // The buttons exist only once the dialog is shown, so their colors are set after show().
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeBtn.setTextColor(getResources().getColor(R.color.Rinnai_brown));//设置按钮的颜色
        positiveBtn.setTextColor(getResources().getColor(R.color.Rinnai_brown));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is made on every resume. The poll, onRemoved and onDestroy all use
        // whichever one was made last.
        mPresenter = new LNDevListPresenter(this);
        // The spinner is skipped while the guide is pending. Results are discarded then before
        // hideLoading runs, so only an error would hide it.
        if(!NewbieGuideManager.isNeverShowed(this,0)) {
            showLoading();
        }
        // interval(0, 7, SECONDS) fires at once and then every 7 seconds (ticks at 0 s, 7 s, 14 s,
        // ...). It runs on RxJava's computation scheduler rather than the main thread. Errors are
        // swallowed by the empty onError.
        subscription = Observable.interval(0,7, TimeUnit.SECONDS)
              .subscribe(new Subscriber<Long>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {

                  }

                  @Override
                  public void onNext(Long aLong) {
                      mPresenter.getDevicesAndMsgStatus();
                  }
              });
        // Sent on every resume; success is only logged in onUploadClientIdSuccess.
        mPresenter.UpLoadClientId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling once the screen pauses, so each resume holds only the one subscription it
        // makes. onResume subscribes again.
        subscription.unsubscribe();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked on every focus change. showWithListener registers this activity, so onShowed and
        // onRemoved flip stopReflash.
        if(NewbieGuideManager.isNeverShowed(this,0)) {
            new NewbieGuideManager(this, 0)
                    .addView(addDeviceView, 0)
                    .showWithListener(0, this)
            ;
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d(TAG,"onItemClick:"+position);
        // Positions outside the adapter's rows, such as the footer, open the add-device screen.
        // For example, with 3 devices the footer sits at position 3, which is greater than 3 - 1 =
        // 2.
        if(position<0 || position>adapter.getCount()-1){
            startActivity(new Intent(LNDevsListActivity.this,LNAddDevActivity.class));
            return;
        }
        // The chosen device's id, type, city and owner id go into the "user" preferences that the
        // next screens read. commit writes synchronously, so they are stored before the activity
        // starts.
        SharedPreferences.Editor editor = this.getSharedPreferences("user",MODE_PRIVATE).edit();
        editor.putString("DevId",adapter.getItem(position).getId());
        editor.putInt("DevType",adapter.getItem(position).getType());
        editor.putString("City",adapter.getItem(position).getCity_name());
        editor.putString("OwnID",adapter.getItem(position).getOwm_id());
        editor.commit();
        startActivity(new Intent(LNDevsListActivity.this,LNThermostatActivity.class));
    }

    @Override
    public void onGetGatewayListSuccess(ComboBean comboBean) {
        LogUtil.d(TAG,comboBean.toString());
        // Results are dropped while finishing or while the guide holds refreshes, and the spinner
        // is left as it is.
        if(isFinishing() || stopReflash)
            return;
        this.lnDevices.clear();
        // Cleared and refilled in place so an existing adapter sees the new devices.
        this.lnDevices.addAll(comboBean.getBoilers());
        MailIcon.setImageResource(comboBean.getHasMsg()==1?R.mipmap.new_msg:R.mipmap.email);
        // The first result creates and attaches the adapter; later ones only notify it.
        if(adapter==null) {
            adapter = new LNDevListAdapter(this, lnDevices);
            listView.setAdapter(adapter);
        }
        else{
            adapter.notifyDataSetChanged();
        }
        hideLoading();
        if(comboBean.getBoilers().size()>0){
            line.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // From KitKat on, a footer may be added after setAdapter, so the add-device entry
            // lives in the list footer. On older versions the standalone addDeviceView is shown
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The count check stops each 7-second poll from adding the footer again.
                if (listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
                addDeviceView.setVisibility(View.GONE);
            } else {
                addDeviceView.setVisibility(View.VISIBLE);
            }
        }
        else {
            line.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            addDeviceView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
            }
        }
    }
    @Override
    public void onUploadClientIdSuccess(String msg) {
        LogUtil.d(TAG,"upload Client id success>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    @Override
    public void onError(String error) {
        // Errors after finish are ignored. Otherwise the spinner is hidden even when no message
        // follows.
        if(isFinishing())
            return;
        hideLoading();

        if(TextUtils.isEmpty(error))
            return;
        Snackbar.make(listView,error,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onShowed() {
        // Holds refreshes while the guide is on screen.
        stopReflash = true;
    }

    @Override
    public void onRemoved() {
        // Once the guide is gone, refreshes resume, and one fetch runs at once instead of waiting
        // up to 7 seconds for the next tick.
        stopReflash = false;
        mPresenter.getDevicesAndMsgStatus();
    }
}

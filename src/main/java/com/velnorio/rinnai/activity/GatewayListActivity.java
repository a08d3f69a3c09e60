/*
 * Lists the current user's gateways in a swipeable list and passes every add, rename and remove
 * action to a presenter, which reports back through the GatewayListView callbacks. onCreate takes
 * the gateway list from the signed-in user and gives that same list to the adapter, so each
 * success callback only asks the adapter to redraw. onResume sends a list request, and each
 * successful reply schedules another one five seconds later through a Handler. This polling loop
 * runs while allowRefreshUI is set and stops after a failed request. Dialog actions show a shared
 * progress dialog, which the matching result callback dismisses.
 */
package com.velnorio.rinnai.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.Gateway;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.presenter.GatewayListPresenter;
import com.velnorio.rinnai.viewInterface.GatewayListView;
import com.velnorio.rinnai.widget.GatewaysAdapter;
import com.velnorio.rinnai.widget.MyProgressDialog;

import java.util.HashMap;
import java.util.List;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

public class GatewayListActivity extends MyNavigationActivity implements GatewayListView{

    private List<HashMap<String, Object>> data;
    private SwipeMenuListView listViewDevice;
    private List<Gateway> gateways;
    private GatewaysAdapter gatewaysAdapter;
    private GatewayListPresenter gatewayListPresenter;
    private MyProgressDialog progressDialog;
    private Handler mRefreshHandler;
    /**
     * Posted by refresh. Its request leads back to onGetGatewayListSuccess, which posts it again,
     * so each run schedules the next.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            gatewayListPresenter.getGatewayList();
        }
    };

    @Override
    protected int mainLayoutId() {
        return R.layout.activity_gateway_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gatewayListPresenter = new GatewayListPresenter(this);
        // The adapter receives this same list reference, so the activity and the adapter index one
        // list by the same positions.
        gateways =  mainApplication.getCurrentUser().getGateways();
        initWidget();
        initWidgetFunction();
        initGatewayList();
        // Created last, but still before any list result can arrive, because the first request is
        // sent from onResume, which runs after onCreate.
        mRefreshHandler = new Handler();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @SuppressWarnings("deprecation")
    private void initWidget(){
        listViewDevice=(SwipeMenuListView)findViewById(R.id.listViewDevice);

        //滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
                // Edit is added first and delete second; onMenuItemClick depends on that order,
                // mapping index 0 to edit and index 1 to delete.
                editItem.setBackground(R.color.cloudwarm_green);
                // set item width
                editItem.setWidth(dp2px(70));
                // set item icon
                editItem.setIcon(R.drawable.edit);
                // add to menu
                menu.addMenuItem(editItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.cloudwarm_orange);
                // set item width
                deleteItem.setWidth(dp2px(70));
                // set a icon
                deleteItem.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listViewDevice.setMenuCreator(creator);
        progressDialog = new MyProgressDialog(this);
        progressDialog.setMessage(getString(R.string.public_loading));
    }

    private void initWidgetFunction() {
        //设备列表
        listViewDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //跳转大厅
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // An offline gateway does nothing. An online boiler opens GatewayActivity.
                // Otherwise one thermostat opens ThermostatActivity at thermostat 0, several open
                // ThermostatListActivity, and none does nothing. Only list positions go into the
                // intent extras.
                if (gateways.get(position).isOnline()) {
                    if (gateways.get(position).getBoiler().isOnline()) {
                        Intent intent = new Intent();
                        intent.setClass(GatewayListActivity.this, GatewayActivity.class);
                        intent.putExtra("gatewayPosition", position);
                        startActivity(intent);
                    }else {
                        if (gateways.get(position).getThermostats().size() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(GatewayListActivity.this, ThermostatActivity.class);
                            intent.putExtra("gatewayPosition", position);
                            intent.putExtra("thermostatPosition", 0);
                            startActivity(intent);
                        } else if (gateways.get(position).getThermostats().size() > 1) {
                            Intent intent = new Intent();
                            intent.setClass(GatewayListActivity.this, ThermostatListActivity.class);
                            intent.putExtra("gatewayPosition", position);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        listViewDevice.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:     //Edit item
                        editGateway(position);
                        break;
                    case 1:         //Delete item
                        removeGateway(position);
                        break;
                }
                return false;
            }
        });
    }

    //添加listViewDevice中条目
    private void initGatewayList(){
        gatewaysAdapter = new GatewaysAdapter(this,gateways);
        listViewDevice.setAdapter(gatewaysAdapter);
    }

    /**
     * Converts density-independent pixels with the screen's display metrics and truncates the
     * float result, so at density 2.0 the 70 dp menu width becomes 140 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onGetGatewayListSuccess() {
        // Redraws from the shared list, then schedules the next poll.
        gatewaysAdapter.notifyDataSetChanged();
        refresh();
    }

    @Override
    public void onGetGatewayListFailed(int errorCode, boolean isDirectShow) {
        // refresh is not called on failure, so polling stops until onResume requests the list
        // again.
        errorNotify(errorCode,isDirectShow);
    }

    private void refresh(){
        // When allowRefreshUI is false, no poll is queued and the loop stays idle until a new
        // request succeeds.
        if (allowRefreshUI){
            Log.d("refresh", "gatewaylist");
            // A poll still queued from before a pause is replaced, so one chain runs at a time.
            mRefreshHandler.removeCallbacks(refreshRunnable);
            // The 5000 ms delay sets the polling interval.
            mRefreshHandler.postDelayed(refreshRunnable,5000);
        }
    }

    @Override
    public void onSetGatewayNameSuccess(int gatewayPosition) {
        gatewaysAdapter.notifyDataSetChanged();
        // Any exception from dismiss is caught and dropped, so the adapter redraw above has
        // already happened and the callback returns normally.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onSetGatewayNameFailed(int errorCode, boolean isDirectShow) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
        // Shows a fixed "failed to set" string and ignores errorCode and isDirectShow, unlike the
        // remove and bind failures, which build their message through ErrorEvents.
        Snackbar.make(llMain, getResources().getString(R.string.public_failed_to_set), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onRemoveGatewaySuccess(int gatewayPosition) {
        gatewaysAdapter.notifyDataSetChanged();
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onRemoveGatewayFailed(int errorCode, boolean isDirectShow) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
        Snackbar.make(llMain, ErrorEvents.getError(this, errorCode, isDirectShow), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBindGatewaySuccess(String gatewayName) {
        // The progress dialog stays up after a successful bind. It is dismissed only when this
        // follow-up gateway data request reports success or failure.
        gatewayListPresenter.getGatewayData(gatewayName);
        Snackbar.make(llMain, getResources().getString(R.string.add_device_successfully), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBindGatewayFailed(int errorCode, boolean isDirectShow) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
        Snackbar.make(llMain, ErrorEvents.getError(this, errorCode, isDirectShow), Snackbar.LENGTH_SHORT).show();
    }

    //######################## Gateway Edit window and function ########################################
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gateway_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_gateway) {
            addGateway();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addGateway() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bind_gateway, null);
        // The text is read only when confirm is pressed and passed unchanged, with the device ID
        // before the name; empty fields are not checked here.
        final EditText etDeviceName = ((EditText) view.findViewById(R.id.etDeviceName));
        final EditText etDeviceId = ((EditText) view.findViewById(R.id.etDeviceID));

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mAlertDialog);
        builder.setView(view)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shown before the request so that the matching callback can dismiss it.
                        progressDialog.show();
                        gatewayListPresenter.bindGateway(etDeviceId.getText().toString(), etDeviceName.getText().toString());
                    }
                })
                .show();
    }

    private void editGateway(final int gatewayPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_gateway, null);
        final EditText etDeviceName = ((EditText) view.findViewById(R.id.etDeviceName));
        TextView tvDeviceID = (TextView) view.findViewById(R.id.tvDeviceID);
        // The dialog is pre-filled from the entry at the swiped position. The device ID is shown
        // read-only in a TextView, and only the edited name is sent on confirm.
        etDeviceName.setText(gateways.get(gatewayPosition).getName());
        tvDeviceID.setText(gateways.get(gatewayPosition).getDeviceId());
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mAlertDialog);
        builder.setView(view)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        gatewayListPresenter.setGatewayName(gatewayPosition, etDeviceName.getText().toString());
                    }
                })
                .show();
    }

    private void removeGateway(final int gatewayPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notification, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.mAlertDialog);
        builder.setView(view)
                .setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.public_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        // Only the position is sent; the result callback redraws the adapter from
                        // the shared list.
                        gatewayListPresenter.unbindGateway(gatewayPosition);
                    }
                })
                .show();
    }

    @Override
    public void onGetGatewayDataSuccess() {
        gatewaysAdapter.notifyDataSetChanged();
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onGetGatewayDataFailed(int errorCode, boolean isDirectShow) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {}
        errorNotify(errorCode,isDirectShow);
    }

    @Override
    public void getTitleImage(int position) {
        // Passes a title image request for a list position to the presenter. The result arrives in
        // onGetTitleImageSuccess or onGetTitleImageFailed.
        gatewayListPresenter.getTitleImage(position);
    }

    @Override
    public void onGetTitleImageSuccess(int position, String imageName) {

        Log.d("onGetTitle", "success");
        // position and imageName are not used; the whole list is redrawn.
        gatewaysAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded and the polling loop
        // restarted each time the activity resumes.
        gatewayListPresenter.refreshProperty();
        gatewayListPresenter.getGatewayList();
    }

    @Override
    public void onGetTitleImageFailed(int errorCode, boolean isDirectShow) {

    }
}

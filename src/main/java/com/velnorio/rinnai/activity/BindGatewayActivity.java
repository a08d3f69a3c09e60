/*
 * Screen where the user types a gateway id to bind it to their account through
 * BindGatewayPresenter, which reports back via the BindGatewayView callbacks. A successful bind
 * triggers a gateway list fetch. When that succeeds, the next screen is chosen from the gateway
 * count and online states, and its class name is saved under "bottomActivity" before this screen
 * closes. Either failure dismisses the progress dialog and toasts the text ErrorEvents gives for
 * the code and lock flag.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.presenter.BindGatewayPresenter;
import com.velnorio.rinnai.viewInterface.BindGatewayView;
import com.velnorio.rinnai.widget.MyProgressDialog;

public class BindGatewayActivity extends MyNavigationActivity implements BindGatewayView {
    private LinearLayout mainLinearLayout;
    private Button btAddGateway;
    private EditText etGatewayId;
    private TextView tvAddGatewayStatus;

    private MyProgressDialog progressDialog;

    private BindGatewayPresenter bindGatewayPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindGatewayPresenter = new BindGatewayPresenter(this);
        initWidget();
    }

    private void initWidget() {
        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        btAddGateway = (Button) findViewById(R.id.btAddGateway);
        etGatewayId = (EditText) findViewById(R.id.etGatewayId);
        tvAddGatewayStatus = (TextView) findViewById(R.id.tvAddGatewayStatus);
        progressDialog = new MyProgressDialog(BindGatewayActivity.this);
        progressDialog.setMessage(getString(R.string.public_loading));
        setTitle("绑定设备");
        setRightBtn(true, null, -1);

        initWidgetFunction();
    }

    /**
     * The typed text is sent unchanged, so an empty field becomes an empty id. The dialog shown
     * here stays up until a failure callback or the list success handler dismisses it.
     */
    private void initWidgetFunction() {
        btAddGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                bindGatewayPresenter.bindGatewayWithUser(etGatewayId.getText().toString());
            }
        });
    }

    /**
     * The dialog is deliberately left open while the gateway list loads; onGetGatewayListSuccess
     * or onGetGatewayListFailed dismisses it.
     */
    @Override
    public void onBindGatewaySuccess() {
        bindGatewayPresenter.getGatewayList();
        Toast.makeText(BindGatewayActivity.this, getString(R.string.add_device_successfully), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindGatewayFailed(int code, boolean locked) {
        // Any exception from dismissing is swallowed so the error toast still appears.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }

        Toast.makeText(BindGatewayActivity.this, ErrorEvents.getError(this, code, locked), Toast.LENGTH_SHORT).show();
    }

    /**
     * Routing runs on the freshly fetched list. Exactly one gateway that is offline, or online
     * with an online boiler, opens GatewayActivity. With an offline boiler, one thermostat opens
     * Thermostat186Activity for model "1" or ThermostatActivity otherwise, and any other count
     * opens ThermostatListActivity. Zero or several gateways open GatewayListActivity.
     */
    @Override
    public void onGetGatewayListSuccess() {
        String targetActivity = "";
        if (mainApplication.getCurrentUser().getGateways().size() == 1) {//网关列表为1个
            if (mainApplication.getCurrentUser().getGateway(0).isOnline()) {//网关在线
                if (!mainApplication.getCurrentUser().getGateway(0).getBoiler().isOnline()) {//热水器离线
                    // A count of zero also lands here and opens the thermostat list.
                    if (mainApplication.getCurrentUser().getGateway(0).getThermostats().size() != 1) {//温控器列表不为1
                        Intent intent = new Intent();
                        intent.setClass(BindGatewayActivity.this, ThermostatListActivity.class);
                        intent.putExtra("gatewayPosition", 0);
                        startActivity(intent);
                        targetActivity = ThermostatListActivity.class.toString();
                    } else {//有一个温控器
                        Intent intent = new Intent();

                        if (mainApplication.getCurrentUser().getGateway(0).getThermostat(0).getModel().equals("1")) {
                            intent.setClass(BindGatewayActivity.this, Thermostat186Activity.class);
                            targetActivity = Thermostat186Activity.class.toString();
                        } else {
                            intent.setClass(BindGatewayActivity.this, ThermostatActivity.class);
                            targetActivity = ThermostatActivity.class.toString();
                        }

                        intent.putExtra("gatewayPosition", 0);
                        intent.putExtra("thermostatPosition", 0);
                        startActivity(intent);
                    }
                } else {//热水器在线
                    Intent intent = new Intent();
                    intent.setClass(BindGatewayActivity.this, GatewayActivity.class);
                    intent.putExtra("gatewayPosition", 0);
                    startActivity(intent);
                    targetActivity = GatewayActivity.class.toString();
                }
            } else {//网关离线
                Intent intent = new Intent();
                intent.setClass(BindGatewayActivity.this, GatewayActivity.class);
                intent.putExtra("gatewayPosition", 0);
                startActivity(intent);
                targetActivity = GatewayActivity.class.toString();

            }
        } else {
            Intent intent = new Intent();
            intent.setClass(BindGatewayActivity.this, GatewayListActivity.class);
            startActivity(intent);
            targetActivity = GatewayListActivity.class.toString();
        }

        // Class.toString gives "class " plus the qualified name, so cutting after the first space
        // leaves e.g. "com.velnorio.rinnai.activity.GatewayActivity".
        targetActivity = targetActivity.substring(targetActivity.indexOf(" ") + 1);
        Log.d("Bottom Activity Name", targetActivity);
        SharedPreferences preferences = getSharedPreferences("activityManagement", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bottomActivity", targetActivity);
        // commit writes synchronously, so the stored name is in place before this activity
        // finishes.
        editor.commit();

        // Finishing removes this screen so Back from the chosen target does not return to the bind
        // form.
        progressDialog.dismiss();
        finish();
    }

    @Override
    public void onGetGatewayListFailed(int code, boolean locked) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }

        Toast.makeText(BindGatewayActivity.this, ErrorEvents.getError(this, code, locked), Toast.LENGTH_SHORT).show();
    }

    /**
     * Supplies the layout holding the views that initWidget looks up by id.
     */
    @Override
    protected int mainLayoutId() {
        return R.layout.activity_add_gateway;
    }
}

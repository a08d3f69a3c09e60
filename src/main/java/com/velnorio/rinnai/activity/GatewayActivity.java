/*
 * Entry page for one gateway of the current user, picked by the "gatewayPosition" extra. The room
 * and boiler labels are replaced with disconnected messages based on online state. Taps lead to a
 * thermostat screen, a thermostat list or one of two boiler screens. The same position is passed
 * to every page started here, and the menu opens gateway info.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnorio.model.Gateway;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.noritz.NoritzBoilerActivity;

public class GatewayActivity extends MyNavigationActivity {

	private LinearLayout llRoom, llBoiler;
	private TextView tvRoom, tvBoiler;

	private int gatewayPosition;
	private Gateway gateway;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra gives 0, the user's first gateway; the position is passed on rather than
		// the gateway object.
		gatewayPosition = this.getIntent().getIntExtra("gatewayPosition", 0);
		gateway = mainApplication.getCurrentUser().getGateway(gatewayPosition);

		initWidget();
		initWidgetFunction();
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
	}

	private void initWidget() {
		llRoom = (LinearLayout) findViewById(R.id.llRoom);
		llBoiler = (LinearLayout) findViewById(R.id.llBoiler);
		tvRoom = (TextView) findViewById(R.id.tvRoom);
		tvBoiler = (TextView) findViewById(R.id.tvBoiler);

		// 设置标题文字，表明哪些设备是离线的
		if (!gateway.isOnline()) {
			tvRoom.setText(getResources().getString(R.string.choose_boiler_room_master_controller_disconnected));
			tvBoiler.setText(getResources().getString(R.string.choose_boiler_room_master_controller_disconnected));
		} else{
			// 温控器和锅炉内容显示离线
			if (gateway.getThermostats().size() == 0 ||
					(gateway.getThermostats().size() == 1
							&& !gateway.getThermostat(0).isOnline())) {
				tvRoom.setText(getResources().getString(R.string.choose_boiler_room_thermostat_disconnected));
			}
			// Checked separately from the thermostat test, so both labels can show disconnected
			// messages at once.
			if (!gateway.getBoiler().isOnline()) {
				tvBoiler.setText(getResources().getString(R.string.choose_boiler_room_boiler_disconnected));
			}
		}
	}

	private void initWidgetFunction() {
		// 点击房间进入房间
		llRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One online thermostat opens ThermostatActivity at position 0. One offline
				// thermostat or none shows the same toast, and two or more open the list. The
				// gateway's own online state is not checked on tap.
				int size = gateway.getThermostats().size();
				if (size == 1) { // 只有一个温控器，进入唯一温控器界面
					if (gateway.getThermostat(0).isOnline()) {
						Intent intent = new Intent();
						intent.setClass(GatewayActivity.this, ThermostatActivity.class);
						intent.putExtra("gatewayPosition", gatewayPosition);
						intent.putExtra("thermostatPosition", 0);
						startActivity(intent);
					} else {
						Toast.makeText(GatewayActivity.this, getResources().getString(R.string.choose_boiler_room_thermostat_disconnected), Toast.LENGTH_SHORT).show();
					}
				} else if (size > 1) {
					// 多个温控器，先到温控器列表，再进行选择
					Intent intent = new Intent();
					intent.setClass(GatewayActivity.this, ThermostatListActivity.class);
					intent.putExtra("gatewayPosition", gatewayPosition);
					startActivity(intent);
				} else {
					Toast.makeText(GatewayActivity.this, getResources().getString(R.string.choose_boiler_room_thermostat_disconnected), Toast.LENGTH_SHORT).show();
				}
			}
		});

		llBoiler.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gateway.getBoiler().isOnline()) {
					Intent intent = new Intent();
					// Only this project code opens NoritzBoilerActivity; any other code opens
					// BoilerActivity with the same extra.
					if (gateway.getProjectCode().equals("15604")){
						intent.setClass(GatewayActivity.this, NoritzBoilerActivity.class);
					}else {
						intent.setClass(GatewayActivity.this, BoilerActivity.class);
					}
					intent.putExtra("gatewayPosition", gatewayPosition);
					startActivity(intent);
				} else {
					Toast.makeText(GatewayActivity.this, getResources().getString(R.string.choose_boiler_room_boiler_disconnected), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected int mainLayoutId() {
		return R.layout.activity_gateway;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_gateway, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Opens the info page for the same gateway position; other items go to the superclass.
		if (item.getItemId() == R.id.action_gateway_info) {
			Intent intent = new Intent(this, GatewayInfoActivity.class);
			intent.putExtra("gatewayPosition", gatewayPosition);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

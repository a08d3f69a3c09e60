/*
 * Runs a three-step wizard that sends the phone's current Wi-Fi name and an entered key to devices
 * through the shared MulticastSmartLinker. The step field picks the fragment shown in flFragment
 * and which of the back and next arrows are visible. onClick moves between steps, and entering
 * step 2 starts the linker with this activity as listener. The linker reports through onLinked,
 * onCompleted and onTimeOut. A connectivity receiver, those callbacks and onDestroy all stop it,
 * and timeout or lost Wi-Fi reset the wizard to step 0.
 */
package com.velnorio.rinnai.activity;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.fragment.ConfigWifiOIFragment;
import com.velnorio.rinnai.fragment.EnterKeyFragment;
import com.velnorio.rinnai.fragment.WifiConfiguringFragment;

public class ConfigWiFiActivity extends MyAppCompatActivity implements OnSmartLinkListener, View.OnClickListener {

	/**
	 * 0 shows enterKeyFragment, 1 shows configWifiOIFragment, and 2 shows wifiConfiguringFragment
	 * while the linker runs. The back arrow is hidden only at 0, and the next arrow is hidden at 2
	 * or while Wi-Fi is down.
	 */
	private int step = 0;
	private boolean isConnecting = false;

	private FrameLayout flFragment;
	private RelativeLayout llMain;
	private ImageView ivBack, ivNext;

	private ConfigWifiOIFragment configWifiOIFragment;
	private EnterKeyFragment enterKeyFragment;
	private WifiConfiguringFragment wifiConfiguringFragment;

	private BroadcastReceiver mWifiChangedReceiver;
	protected MulticastSmartLinker multicastSmartLinker;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_wifi2);

		initToolbar();

		initWidget();
		initReceiver();
		initFragment();
	}

	@Override
	public void onLinked(SmartLinkedModule module) {
		// Runs once for each module the linker reports and only shows its MAC; linking keeps going
		// until onCompleted or onTimeOut.
		Snackbar.make(llMain, String.format("\u53d1\u73b0\u65b0\u6a21\u5757(%s)", module.getMac()), Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void onCompleted() {
		Snackbar.make(llMain, getString(R.string.configure_wifi_device_config_success_simple), Snackbar.LENGTH_SHORT).show();
		cancelConfiguring();
		isConnecting = false;

		// The linker is already stopped; finish waits 500 ms, leaving the success snackbar on
		// screen briefly.
		mViewHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	@Override
	public void onTimeOut() {
		// Posts to mViewHandler, which is built with the activity on the main thread, so the view
		// and fragment changes below run there whichever thread the linker calls from.
		mViewHandler.post(new Runnable() {
			@Override
			public void run() {
				Snackbar.make(llMain, getString(R.string.configure_wifi_timeout), Snackbar.LENGTH_SHORT).show();
				cancelConfiguring();
				isConnecting = false;
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				step = 0;
				ivBack.setVisibility(View.INVISIBLE);
				ivNext.setVisibility(View.VISIBLE);
				// Same reset to step 0 as the lost-Wi-Fi path in the receiver, except that the
				// next arrow stays visible here.
				if (enterKeyFragment == null) {
					enterKeyFragment = new EnterKeyFragment();
				}
				transaction.replace(R.id.flFragment, enterKeyFragment);
				// The time-out can come after onSaveInstanceState, where commit() would throw.
				transaction.commitAllowingStateLoss();
			}
		});
	}

	private Handler mViewHandler = new Handler();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the listener so linker callbacks no longer reach this destroyed activity, and
		// stops the linker sending the key.
		multicastSmartLinker.setOnSmartLinkListener(null);
		multicastSmartLinker.stop();
		try {
			// unregisterReceiver throws if the receiver is not registered, so any failure is only
			// printed.
			unregisterReceiver(mWifiChangedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initToolbar() {
		super.initToolbar();
	}

	private void initFragment() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		enterKeyFragment = new EnterKeyFragment();
		transaction.replace(R.id.flFragment, enterKeyFragment);
		transaction.commit();
	}

	private void initWidget() {
		setTitle("配置设备");
		setBackIconVisible(true);
		flFragment = (FrameLayout) findViewById(R.id.flFragment);
		llMain = (RelativeLayout) findViewById(R.id.llMain);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivNext = (ImageView) findViewById(R.id.ivNext);

		ivBack.setVisibility(View.INVISIBLE);

		ivBack.setOnClickListener(this);
		ivNext.setOnClickListener(this);

		// The same shared instance is started in onClick and stopped by cancelConfiguring and
		// onDestroy.
		multicastSmartLinker = MulticastSmartLinker.getInstance();
	}

	private void initReceiver() {
		mWifiChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A null NetworkInfo (no network) and any non-Wi-Fi type both take the else
				// branch. They stop linking, return to step 0 and hide the next arrow until a
				// Wi-Fi broadcast shows it again.
				ConnectivityManager manager =
						(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
					enterKeyFragment.setWiFiConnected(true);
					ivNext.setVisibility(View.VISIBLE);
				} else {
					cancelConfiguring();
					FragmentTransaction transaction = getFragmentManager().beginTransaction();
					step = 0;
					ivBack.setVisibility(View.INVISIBLE);
					if (enterKeyFragment == null) {
						enterKeyFragment = new EnterKeyFragment();
					}
					transaction.replace(R.id.flFragment, enterKeyFragment);
					transaction.commitAllowingStateLoss();

					enterKeyFragment.setWiFiConnected(false);
					ivNext.setVisibility(View.INVISIBLE);
				}
			}
		};
		registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Returns "" when there is no WifiManager, no connection info or an empty SSID. Surrounding
	 * quotes are removed, so "\"Home\"" becomes Home. The length check leaves a bare "\"\""
	 * unchanged.
	 */
	public String getSSID() {
		String ssid = "";

		WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		if (wm == null) {
			return ssid;
		}

		WifiInfo wi = wm.getConnectionInfo();
		if (wi == null) {
			return ssid;
		}

		ssid = wi.getSSID();
		if (TextUtils.isEmpty(ssid)) {
			return "";
		}

		if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}

		return ssid;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Home finishes the activity but still passes the item on to the superclass.
		if (id == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// One transaction per click, committed at the end even when no branch replaced anything,
		// e.g. back at step 0.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		switch (v.getId()) {
			case R.id.ivBack:
				if (step == 2) { // 当前是在设备配置，现在返回到确认指示灯的页面
					// Leaving step 2 stops the linker before page 1 is shown again.
					cancelConfiguring();
					step = 1;
					ivNext.setVisibility(View.VISIBLE);
					if (configWifiOIFragment == null) {
						configWifiOIFragment = new ConfigWifiOIFragment();
					}
					transaction.replace(R.id.flFragment, configWifiOIFragment);
				} else if (step == 1) {
					step = 0;
					ivBack.setVisibility(View.INVISIBLE);
					if (enterKeyFragment == null) {
						enterKeyFragment = new EnterKeyFragment();
					}
					transaction.replace(R.id.flFragment, enterKeyFragment);
				}
				break;
			case R.id.ivNext:
				if (step == 0) {
					step = 1;
					ivBack.setVisibility(View.VISIBLE);
					if (configWifiOIFragment == null) {
						configWifiOIFragment = new ConfigWifiOIFragment();
					}
					transaction.replace(R.id.flFragment, configWifiOIFragment);
				} else if (step == 1) {
					step = 2;
					ivNext.setVisibility(View.INVISIBLE);
					if (wifiConfiguringFragment == null) {
						wifiConfiguringFragment = new WifiConfiguringFragment();
					}
					transaction.replace(R.id.flFragment, wifiConfiguringFragment);
					try {
						// The listener is set before start so callbacks from this run reach the
						// activity. If start throws, the error is only printed and the page stays
						// at step 2.
						multicastSmartLinker.setOnSmartLinkListener(this);
						// The key comes from the step-0 fragment, which is kept in a field, so it
						// is still readable at step 2.
						multicastSmartLinker.start(getApplicationContext(), enterKeyFragment.getPassword(), getSSID());
						isConnecting = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}

		transaction.commit();
	}

	/**
	 * Shared by the back arrow, success, timeout and lost-Wi-Fi paths; it clears the listener
	 * before stopping, so no further callbacks reach this activity.
	 */
	private void cancelConfiguring() {
		multicastSmartLinker.setOnSmartLinkListener(null);
		multicastSmartLinker.stop();
		isConnecting = false;
	}
}

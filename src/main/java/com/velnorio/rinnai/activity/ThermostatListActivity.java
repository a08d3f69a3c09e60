/*
 * Shows the thermostats of one gateway of the current user as a swipeable list and opens the
 * detail screen for a tapped thermostat. onCreate reads the gateway index from the intent, takes
 * that gateway's thermostat list, and then builds the widgets, the click handling and the adapter
 * in that order. The thermostats list and the adapter rows share one index: row n is built from
 * thermostats.get(n), and the click handler relies on this to map a tapped position back to its
 * thermostat.
 */
package com.velnorio.rinnai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.viewInterface.ThermostatListView;
import com.velnorio.rinnai.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

/**
 * Thermostat list
 */
public class ThermostatListActivity extends MyNavigationActivity implements ThermostatListView {
    /**
     * Resolved once in onCreate from the current user by gatewayPosition. The list is that
     * gateway's thermostat list and is the source for both the rows and the click lookup.
     */
    private Gateway gateway;
    private int gatewayPosition;
    private List<Thermostat> thermostats;

    /*------- Widgets -------*/
    private MyProgressDialog progressDialog;
    private SwipeMenuListView listViewThermostat;

    private List<HashMap<String, Object>> data;
    private SimpleAdapter simpleAdapter;


    @Override
    protected int mainLayoutId() {
        return R.layout.activity_thermostat_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra falls back to index 0, the user's first gateway.
        gatewayPosition = getIntent().getIntExtra("gatewayPosition", 0);
        gateway = mainApplication.getCurrentUser().getGateway(gatewayPosition);
        thermostats = gateway.getThermostats();

        initWidget();
        initWidgetFunction();
        initThermostatList();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    /**
     * Initialize widgets
     */
    private void initWidget() {
        listViewThermostat = (SwipeMenuListView) findViewById(R.id.listViewThermostat);
        // Each row gets two swipe buttons, edit (green) then delete (orange), each 70 dp wide and
        // converted to pixels for the current screen density.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "Edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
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
        listViewThermostat.setMenuCreator(creator);

        progressDialog = new MyProgressDialog(ThermostatListActivity.this);
        progressDialog.setMessage(getString(R.string.public_loading));
    }

    /**
     * Initialize widget functions
     */
    private void initWidgetFunction() {
        // Taps are forwarded to the detail screen with both indexes, so it can look the thermostat
        // up again from the current user.
        listViewThermostat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only online thermostats whose model string is "1" open Thermostat186Activity.
                // Taps on offline rows or on other models do nothing.
                if (thermostats.get(position).isOnline() && thermostats.get(position).getModel().equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(ThermostatListActivity.this, Thermostat186Activity.class);
                    intent.putExtra("gatewayPosition", gatewayPosition);
                    intent.putExtra("thermostatPosition", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Initialize thermostat list
     */
    private void initThermostatList() {
        // One map per thermostat, added in list order, so adapter position n is
        // thermostats.get(n).
        data = new ArrayList<>();
        for (Thermostat thermostat : thermostats) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("deviceId", thermostat.getDeviceId());
            hashMap.put("name", thermostat.getName());
            // The value is a drawable resource id, not a boolean. SimpleAdapter binds an Integer
            // to an ImageView as an image resource, so the row shows the online or offline icon.
            hashMap.put("isOnline", (thermostat.isOnline()) ? R.drawable.online : R.drawable.offline);
            data.add(hashMap);
        }

        // The key array and the view id array pair up by index: deviceId to textViewDeviceId, name
        // to textViewDeviceName, and isOnline to imageViewEnterDevice.
        simpleAdapter = new SimpleAdapter(ThermostatListActivity.this, data, R.layout.list_item_thermostat,
                new String[]{"deviceId", "name", "isOnline"}, new int[]{R.id.textViewDeviceId, R.id.textViewDeviceName, R.id.imageViewEnterDevice});
        listViewThermostat.setAdapter(simpleAdapter);
    }

    /**
     * Convert dp to px
     */
    private int dp2px(int dp) {
        // Scales dp by the display density and truncates to an int. For example, 70 dp at density
        // 3.0 gives 210 px, and at 1.5 gives 105 px.
        return (int) TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}

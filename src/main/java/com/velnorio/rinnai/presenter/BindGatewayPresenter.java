/*
 * Binds a gateway id to the signed-in user and merges the server's gateway list into the current
 * User. Both bind methods reject empty ids and ids that are not 10 characters long before any
 * request, then send the id, a name and the current time through GatewayAction and relay the
 * result to BindGatewayView. getGatewayList walks the returned JSON array, updating or creating
 * each Gateway and its Thermostats, and setting its Boiler's online state and model. Credentials
 * and the User are read once in the constructor and shared by all calls.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.GatewayAction;
import com.velnorio.core.biz.GatewayActionImplement;
import com.velnorio.model.Boiler;
import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.model.User;
import com.velnorio.model.noritz.NoritzBoiler;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.BindGatewayView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindGatewayPresenter {

    private BindGatewayView bindGatewayView;
    private GatewayAction gatewayAction;
    private MainApplication context;
    /**
     * Current user from MainApplication, fetched once; getGatewayList merges server data into this
     * object's gateway list in place.
     */
    private User user;
    /**
     * userId and token are read once from the "user" preferences; a missing key yields an empty
     * string, which is still sent as is.
     */
    private String userId;
    private String token;

    public BindGatewayPresenter(BindGatewayView bindGatewayView) {
        this.bindGatewayView = bindGatewayView;
        this.gatewayAction = new GatewayActionImplement();
        this.context = MainApplication.getInstance();
        this.user = context.getCurrentUser();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "");
        token = sharedPreferences.getString("token", "");
    }

    /**
     * Binds with an empty name; the checks, timestamp and callbacks match bindGatewayWithName.
     */
    public void bindGatewayWithUser(final String gatewayId) {
        // Null and empty ids report 19 before the length check runs, so an empty id never reaches
        // the 28 case.
        if (gatewayId == null || gatewayId.equals("")) {
            bindGatewayView.onBindGatewayFailed(19, true);
            return;
        }
        // Exactly 10 characters are required: "ABC12" has 5, so it reports 28 and no request is
        // made.
        if (gatewayId.length() != 10) {
            bindGatewayView.onBindGatewayFailed(28, true);
            return;
        }
        Date currentTime = new Date();
        // A new formatter per call; the pattern yields a 19-character timestamp in the device's
        // default time zone, sent as the bind time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        // Success passes nothing on to the view; failure forwards the error number and type and
        // drops the message text.
        gatewayAction.bindGateway(userId, token, gatewayId, "", dateString, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                bindGatewayView.onBindGatewaySuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                bindGatewayView.onBindGatewayFailed(error_number, type);
            }
        });
    }

    /**
     * gatewayName is passed through unchecked; only the id is validated.
     */
    public void bindGatewayWithName(final String gatewayId, final String gatewayName) {
        if (gatewayId == null || gatewayId.equals("")) {
            bindGatewayView.onBindGatewayFailed(19, true);
            return;
        }
        if (gatewayId.length() != 10) {
            bindGatewayView.onBindGatewayFailed(28, true);
            return;
        }
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        gatewayAction.bindGateway(userId, token, gatewayId, gatewayName, dateString, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                bindGatewayView.onBindGatewaySuccess();
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                bindGatewayView.onBindGatewayFailed(error_number, type);
            }
        });
    }

    /**
     * Existing gateways and thermostats are re-initialised in place rather than replaced, and new
     * ones are appended, so the same objects stay in the user's lists.
     */
    public void getGatewayList() {
        gatewayAction.getGatewayList(userId, token, new ActionCallBackListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray data) {
                try {
                    // Gateways absent from the response stay in this list; only thermostats are
                    // pruned below.
                    List<Gateway> gateways = user.getGateways();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject tempData = data.getJSONObject(i);
                        // The lookup by id decides between updating the existing Gateway and
                        // creating a new one.
                        Gateway gateway = user.getGateway(tempData.getString("id"));
                        String gatewayGuideImage = "";
                        File latestImage = FileUtil.getFolderLatestImageFile(tempData.getString("id"));
                        if (latestImage != null) {
                            // The guide image name is the file name up to its first dot:
                            // "home.v2.png" gives "home". With no image file it stays empty.
                            gatewayGuideImage = latestImage.getName().split("\\.")[0];
                        }
                        if (gateway != null) {
                            // online is true only for the exact string "1"; "0", "true" or any
                            // other value gives false.
                            gateway.init(tempData.getString("id"), tempData.getString("host"), tempData.getString("port"), tempData.getString("name"),
                                    tempData.getString("online").equals("1"), tempData.getString("image_md5"), tempData.getString("image_name"),
                                    gatewayGuideImage, tempData.getString("project_code"), tempData.getInt("version_code"));
                        } else {
                            gateway = new Gateway();
                            gateway.init(tempData.getString("id"), tempData.getString("host"), tempData.getString("port"), tempData.getString("name"),
                                    tempData.getString("online").equals("1"), tempData.getString("image_md5"), tempData.getString("image_name"),
                                    gatewayGuideImage, tempData.getString("project_code"), tempData.getInt("version_code"));
                            // All init arguments are read before init runs, so a JSON error in
                            // this entry throws before the new gateway is appended.
                            gateways.add(gateway);
                        }
                        JSONArray thermostatDatas = tempData.getJSONArray("thermostats");
                        List<Thermostat> thermostats = gateway.getThermostats();
                        // Thermostats use the same update-or-append merge as gateways, matched by
                        // id.
                        for (int j = 0; j < thermostatDatas.length(); j++) {
                            JSONObject thermostatData = thermostatDatas.getJSONObject(j);
                            Thermostat thermostat = gateway.getThermostat(thermostatData.getString("id"));
                            if (thermostat != null) {
                                thermostat.init(thermostatData.getString("id"), thermostatData.getString("online").equals("1"), thermostatData.getString("model"), thermostatData.getString("name"));
                            } else {
                                thermostat = new Thermostat();
                                thermostat.init(thermostatData.getString("id"), thermostatData.getString("online").equals("1"), thermostatData.getString("model"), thermostatData.getString("name"));
                                thermostats.add(thermostat);
                            }
                        }
                        // Drop thermostats the server no longer reports for this gateway
                        Iterator<Thermostat> iterator = thermostats.iterator();
                        while (iterator.hasNext()) {
                            Thermostat thermostat = iterator.next();
                            // An empty thermostats array removes every cached thermostat; the
                            // inner loop then does not run.
                            if (thermostatDatas.length() == 0)
                                iterator.remove();
                            for (int j = 0; j < thermostatDatas.length(); j++) {
                                // Example: the server reports [A, B]. Cached C is compared with A
                                // (no match, not last), then with B (no match, last), and is
                                // removed. Cached B matches at index 1 and breaks, so it stays.
                                if (thermostatDatas.getJSONObject(j).getString("id").equals(thermostat.getDeviceId())) {
                                    break;
                                }
                                // Removal happens only after the last entry was compared without a
                                // match (or at once when there is none); a match breaks out first.
                                if (j == thermostatDatas.length() - 1) {
                                    iterator.remove();
                                }
                            }
                        }
                        JSONObject boilerData = tempData.getJSONObject("boiler");
                        Boiler boiler = gateway.getBoiler();
                        // A gateway with project code 15604 has its boiler replaced by a
                        // NoritzBoiler unless it already is one. Other gateways keep their
                        // existing boiler object, and only online state and model are updated.
                        if (gateway.getProjectCode().equals("15604") && !(boiler instanceof NoritzBoiler)) {
                            boiler = new NoritzBoiler();
                            gateway.setBoiler(boiler);
                        }
                        boiler.setIsOnline(boilerData.getString("online").equals("1"));
                        boiler.setModel(boilerData.getString("model"));
                    }
                    // Reached only if every entry parsed. On a JSON error the trace is printed,
                    // the view is told the fetch failed, and entries merged before it stay merged.
                    bindGatewayView.onGetGatewayListSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    bindGatewayView.onGetGatewayListFailed(2, true);
                }
            }

            @Override
            public void onFailed(int error_number, String message, boolean type) {
                // On transport or server failure the user's gateways are left untouched.
                bindGatewayView.onGetGatewayListFailed(error_number, type);
            }
        });
    }
}

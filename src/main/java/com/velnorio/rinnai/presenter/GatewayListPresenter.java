/*
 * Keeps the current user's cached list of gateways in step with the server and lets the list
 * screen rename, bind, unbind and fetch images by list position. The list fetch and the
 * single-gateway fetch merge in the same way: a gateway or thermostat already cached is updated in
 * place through init, a new one is created and appended, and thermostats the server no longer
 * reports are removed. user and gateways are captured in the constructor, while refreshProperty
 * reloads only the id and token. Results reach GatewayListView through success and failure
 * callbacks that carry a position, an id or an error code.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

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
import com.velnorio.rinnai.viewInterface.GatewayListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The position arguments index the gateways list taken from the user at construction. Callbacks
 * read that position again when the server answers, so it must still name the same entry by then.
 */
public class GatewayListPresenter implements RefreshPresenter{

    private GatewayListView gatewayListView;
    private GatewayAction gatewayAction;

    private MainApplication context;
    private String userId;
    private String token;
    private List<Gateway> gateways;
    private User user;

    /**
     * user and gateways are taken once here. If getCurrentUser later returns another User, this
     * presenter keeps working on the earlier list.
     */
    public GatewayListPresenter(GatewayListView gatewayListView) {
        this.gatewayListView = gatewayListView;
        this.context = MainApplication.getInstance();
        this.gatewayAction = new GatewayActionImplement();

        this.user = context.getCurrentUser();
        this.gateways = user.getGateways();

        SharedPreferences pSP = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = pSP.getString("id", "");
        this.token = pSP.getString("token", "");
    }

    /**
     * A null or empty name reports code 29 without a request. On success the name is written to
     * the entry at position.
     */
    public void setGatewayName(final int position, final String gatewayName) {
        if(TextUtils.isEmpty(gatewayName)){
            gatewayListView.onSetGatewayNameFailed(29, true);
            return;
        }

        gatewayAction.setGatewayName(userId, token, gateways.get(position).getDeviceId(), gatewayName, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                gateways.get(position).setName(gatewayName);
                gatewayListView.onSetGatewayNameSuccess(position);
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayListView.onSetGatewayNameFailed(errorCode, isDialog);
            }
        });
    }

    public void unbindGateway(final int position) {
        // The image folder named after the device id is deleted first and the entry removed
        // second; the reverse order would make position point at the next gateway and delete the
        // wrong folder.
        gatewayAction.unbindGateway(userId, token, gateways.get(position).getDeviceId(), new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                // 删除图片文件夹
                FileUtil.deleteFile(FileUtil.getFile(gateways.get(position).getDeviceId()));
                // 删除
                gateways.remove(position);
                gatewayListView.onRemoveGatewaySuccess(position);
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayListView.onRemoveGatewayFailed(errorCode, isDialog);
            }
        });
    }

    /**
     * The same checks as the info screen apply: null or "" gives code 19, and a length other than
     * 10 gives 28. On success the view receives the id, but this list is not changed;
     * getGatewayData adds a gateway it does not find.
     */
    public void bindGateway(final String gatewayId, String gatewayName) {
        if (gatewayId == null || gatewayId.equals("")) {
            this.gatewayListView.onBindGatewayFailed(19, true);
            return;
        }

        if (gatewayId.length() != 10) {
            this.gatewayListView.onBindGatewayFailed(28, true);
            return;
        }

        String bindDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        gatewayAction.bindGateway(userId, token, gatewayId, gatewayName, bindDate, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                gatewayListView.onBindGatewaySuccess(gatewayId);
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayListView.onBindGatewayFailed(errorCode, isDialog);
            }
        });
    }

    public void getGatewayData(final String gatewayId) {
        gatewayAction.getGatewayData(userId, token, gatewayId, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The lookup goes through the user, so a gateway already cached is reused and
                    // its thermostat and boiler objects survive the refresh.
                    Gateway _gateway = user.getGateway(gatewayId);

                    // 获取本地壁纸
                    File latestImageFile = FileUtil.getFolderLatestImageFile(response.getString("id"));
                    // The newest local image's file name without its extension becomes the local
                    // image name, e.g. "1690.jpg" gives "1690". split cuts at the first dot, and
                    // without a file the name stays "".
                    String imageName = "";
                    if (latestImageFile != null)
                        imageName = latestImageFile.getName().split("\\.")[0];

                    if (_gateway != null) {
                        // init overwrites the cached fields. online is true only for the exact
                        // string "1", so "0", "true" or "" all give false.
                        _gateway.init(response.getString("id"), response.getString("host"), response.getString("port"), response.getString("name"), response.getString("online").equals("1"),
                                response.getString("image_md5"), response.getString("image_name"), imageName, response.getString("project_code"), response.getInt("version_code"));
                    } else {
                        // A gateway not cached yet is created and appended to the shared list, so
                        // a newly bound gateway shows up after this call.
                        _gateway = new Gateway();
                        _gateway.init(response.getString("id"), response.getString("host"), response.getString("port"), response.getString("name"), response.getString("online").equals("1"),
                                response.getString("image_md5"), response.getString("image_name"), imageName, response.getString("project_code"), response.getInt("version_code"));

                        // 加入缓存
                        gateways.add(_gateway);
                    }

                    // ---------- 温控器 ----------
                    JSONArray _thermostats = response.getJSONArray("thermostats");
                    // This is the gateway's own list, so the additions and removals below change
                    // the gateway directly.
                    List<Thermostat> thermostats = _gateway.getThermostats();
                    // 遍历获取到的数据
                    for (int j = 0; j < _thermostats.length(); j++) {
                        JSONObject _thermostat = _thermostats.getJSONObject(j);
                        // 循环判断是否已经有了手机上的温控器实例
                        Thermostat _th = _gateway.getThermostat(_thermostat.getString("id"));
                        if (_th != null) {
                            _th.init(_thermostat.getString("id"), _thermostat.getString("online").equals("1"), _thermostat.getString("model"), _thermostat.getString("name"));
                        } else {
                            _th = new Thermostat();
                            _th.init(_thermostat.getString("id"), _thermostat.getString("online").equals("1"), _thermostat.getString("model"), _thermostat.getString("name"));
                            thermostats.add(_th);
                        }
                    }
                    // thermostats 已经更新，缺少了取消绑定的温控器，遍历删除
                    Iterator<Thermostat> iterator = thermostats.iterator();
                    while (iterator.hasNext()) {
                        Thermostat _th = iterator.next();
                        if (_thermostats.length() == 0)
                            iterator.remove();
                        // The removal fires only when the last index is reached without a match,
                        // so each thermostat is removed at most once.
                        int k = 0;
                        for (; k < _thermostats.length(); k++) {
                            if (_thermostats.getJSONObject(k).getString("id").equals(_th.getDeviceId()))
                                break;
                            if (k == _thermostats.length() - 1)
                                iterator.remove();
                        }
                    }
                    // ^^^^^^^^^^ 温控器 ^^^^^^^^^^

                    // ---------- 锅炉 ----------
                    JSONObject _boiler = response.getJSONObject("boiler");
                    // A gateway with project code "15604" gets a NoritzBoiler when its boiler is
                    // of another type, while an existing NoritzBoiler is kept along with its
                    // state. Other codes keep whatever boiler the gateway already holds, and it
                    // must be non-null for the two setters below.
                    Boiler boiler = _gateway.getBoiler();
                    // 判断是不是诺日士锅炉
                    if (_gateway.getProjectCode().equals("15604") && !(boiler instanceof NoritzBoiler)) {
                        boiler = new NoritzBoiler();
                        _gateway.setBoiler(boiler);
                    }
                    boiler.setIsOnline(_boiler.getString("online").equals("1"));
                    boiler.setModel(_boiler.getString("model"));
                    // ^^^^^^^^^^ 锅炉 ^^^^^^^^^^

                    // 回调
                    gatewayListView.onGetGatewayDataSuccess();
                } catch (Exception e) {
                    // Any exception, including a missing key or a non-numeric version_code,
                    // reports code 2 with a dialog. Changes made before the failure stay in the
                    // cache.
                    e.printStackTrace();
                    gatewayListView.onGetGatewayDataFailed(2, true);
                }
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayListView.onGetGatewayDataFailed(errorCode, isDialog);
            }
        });
    }

    /**
     * Merges every gateway in the response by the same rules as getGatewayData. Cached gateways
     * missing from the response are not removed.
     */
    public void getGatewayList() {
        gatewayAction.getGatewayList(userId, token, new ActionCallBackListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray response) {
                try {
                    // This local list shadows the field but is read again from the same user, so
                    // additions land in the list that the position-based methods use.
                    List<Gateway> gateways = user.getGateways();
                    // ---------- 循环赋值 ----------
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject _gateway = response.getJSONObject(i);

                        Gateway tempGateway = user.getGateway(_gateway.getString("id"));

                        // 获取本地壁纸
                        File latestImageFile = FileUtil.getFolderLatestImageFile(_gateway.getString("id"));
                        String imageName = "";
                        if (latestImageFile != null)
                            imageName = latestImageFile.getName().split("\\.")[0];

                        if (tempGateway != null) {
                            tempGateway.init(_gateway.getString("id"), _gateway.getString("host"), _gateway.getString("port"), _gateway.getString("name"), _gateway.getString("online").equals("1"),
                                    _gateway.getString("image_md5"), _gateway.getString("image_name"), imageName, _gateway.getString("project_code"), _gateway.getInt("version_code"));
                        } else {
                            tempGateway = new Gateway();
                            tempGateway.init(_gateway.getString("id"), _gateway.getString("host"), _gateway.getString("port"), _gateway.getString("name"), _gateway.getString("online").equals("1"),
                                    _gateway.getString("image_md5"), _gateway.getString("image_name"), imageName, _gateway.getString("project_code"), _gateway.getInt("version_code"));

                            // 加入缓存
                            gateways.add(tempGateway);
                        }

                        // ---------- 温控器 ----------
                        JSONArray _thermostats = _gateway.getJSONArray("thermostats");
                        List<Thermostat> thermostats = tempGateway.getThermostats();
                        // 遍历获取到的数据
                        for (int j = 0; j < _thermostats.length(); j++) {
                            JSONObject _thermostat = _thermostats.getJSONObject(j);
                            // 循环判断是否已经有了手机上的温控器实例
                            Thermostat _th = tempGateway.getThermostat(_thermostat.getString("id"));
                            if (_th != null) {
                                _th.init(_thermostat.getString("id"), _thermostat.getString("online").equals("1"), _thermostat.getString("model"), _thermostat.getString("name"));
                            } else {
                                _th = new Thermostat();
                                _th.init(_thermostat.getString("id"), _thermostat.getString("online").equals("1"), _thermostat.getString("model"), _thermostat.getString("name"));
                                thermostats.add(_th);
                            }
                        }
                        // thermostats 已经更新，缺少了取消绑定的温控器，遍历删除
                        Iterator<Thermostat> iterator = thermostats.iterator();
                        while (iterator.hasNext()) {
                            Thermostat _th = iterator.next();
                            if (_thermostats.length() == 0)
                                iterator.remove();
                            int k = 0;
                            for (; k < _thermostats.length(); k++) {
                                if (_thermostats.getJSONObject(k).getString("id").equals(_th.getDeviceId()))
                                    break;
                                if (k == _thermostats.length() - 1)
                                    iterator.remove();
                            }
                        }
                        // ^^^^^^^^^^ 温控器 ^^^^^^^^^^

                        // ---------- 锅炉 ----------
                        JSONObject _boiler = _gateway.getJSONObject("boiler");
                        Boiler boiler = tempGateway.getBoiler();
                        // 判断是不是诺日士锅炉
                        if (tempGateway.getProjectCode().equals("15604") && !(boiler instanceof NoritzBoiler)) {
                            boiler = new NoritzBoiler();
                            tempGateway.setBoiler(boiler);
                        }
                        boiler.setIsOnline(_boiler.getString("online").equals("1"));
                        boiler.setModel(_boiler.getString("model"));
                        // ^^^^^^^^^^ 锅炉 ^^^^^^^^^^
                    }

                    // Reached only after the whole array is merged. A JSONException partway
                    // through leaves the earlier gateways updated and sends no callback to the
                    // view.
                    gatewayListView.onGetGatewayListSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayListView.onGetGatewayListFailed(errorCode, isDialog);
            }
        });
    }

    public void getTitleImage(final int position) {

        // position is read again when the response arrives, to get the device id, save the file
        // and update names, so it must still point at the same gateway by then.
        gatewayAction.getTitleImage(userId, token, gateways.get(position).getDeviceId(), new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // 保存图片
                    Bitmap bitmap = BitmapFactory.decodeByteArray(Base64.decode(response.getString("image"), Base64.DEFAULT), 0, Base64.decode(response.getString("image"), Base64.DEFAULT).length);
                    String bitmapMD5 = FileUtil.getBitmapMD5(bitmap);
                    String imageName = response.getString("image_name");
                    // The file lands in the device id folder as image_name plus ".jpg". The
                    // returned path goes to the view with position, and the server MD5, server
                    // name and local name are all set to match the saved image.
                    String path = FileUtil.saveFile(context, gateways.get(position).getDeviceId(), imageName + ".jpg", bitmap);

                    gateways.get(position).setServerImageMD5(bitmapMD5);
                    gateways.get(position).setServerImageName(imageName);
                    gateways.get(position).setLocalImageName(imageName);

                    gatewayListView.onGetTitleImageSuccess(position, path);
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayListView.onGetTitleImageFailed(errorCode, isDialog);
            }
        });
    }

    @Override
    public void refreshProperty() {
        SharedPreferences pSP = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = pSP.getString("id", "");
        this.token = pSP.getString("token", "");
    }
}

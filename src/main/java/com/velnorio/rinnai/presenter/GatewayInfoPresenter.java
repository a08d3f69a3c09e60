/*
 * Drives the single-gateway settings screen. Each public method validates input where needed,
 * sends one request through a GatewayAction with the stored user id and token, and on success
 * copies the accepted value into the Gateway given to the constructor before telling
 * GatewayInfoView. Failures from the action reach the view with the action's error code and dialog
 * flag, while local validation and parsing failures report fixed codes with the dialog flag set.
 * Credentials, device id, host and port are read once in the constructor, so later changes to them
 * are not seen here.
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
import com.velnorio.model.Gateway;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.util.FormatUtil;
import com.velnorio.rinnai.viewInterface.GatewayInfoView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayInfoPresenter {

    private GatewayInfoView gatewayInfoView;
    private GatewayAction gatewayAction;

    private MainApplication context;
    private String userId;
    private String token;
    private Gateway gateway;
    private String gatewayId;
    private String host, port;

    /**
     * id and token come from the "user" preferences file and fall back to an empty string when
     * absent; requests still go out with that value. gateway must be non-null, since its device
     * id, host and port are read at once.
     */
    public GatewayInfoPresenter(GatewayInfoView gatewayInfoView, Gateway gateway) {
        this.gatewayInfoView = gatewayInfoView;
        this.gatewayAction = new GatewayActionImplement();

        this.context = MainApplication.getInstance();
        SharedPreferences pSP = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        this.userId = pSP.getString("id", "");
        this.token = pSP.getString("token", "");

        this.gateway = gateway;
        this.gatewayId = gateway.getDeviceId();
        this.host = gateway.getHost();
        this.port = gateway.getPort();
    }

    public void getGatewayInfo() {
        gatewayAction.getGatewayInfo(userId, token, gatewayId, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The zh resource value picks the format: there the parts are joined country
                    // first with no separator, while other languages give city, province and
                    // country separated by spaces, e.g. "Lyon Rhone France".
                    if (context.getResources().getString(R.string.app_language).equals("zh")) {
                        gateway.setWebWeatherLocation(FormatUtil.nullFormat(response.getString("country")) + FormatUtil.nullFormat(response.getString("province")) + FormatUtil.nullFormat(response.getString("city")));
                    } else {
                        gateway.setWebWeatherLocation(FormatUtil.nullFormat(response.getString("city")) + " " + FormatUtil.nullFormat(response.getString("province")) + " " + FormatUtil.nullFormat(response.getString("country")));
                    }

                    // getInt throws if outdoor_temp_source is missing or not numeric, which lands
                    // in the catch, so the view gets code 2 even though the location was already
                    // stored on the gateway.
                    gateway.setOutdoorTempSource(response.getInt("outdoor_temp_source"));
                    gatewayInfoView.onGetGatewayInfoSuccess();
                }catch (Exception e){
                    e.printStackTrace();
                    gatewayInfoView.onGetGatewayInfoFailed(2, true);
                }
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onGetGatewayInfoFailed(errorCode, isDialog);
            }
        });
    }

    /**
     * countryCode, owmId and zip are only forwarded to the server; the cached location text is
     * rebuilt from country, province and city with the same language rule as getGatewayInfo.
     */
    public void setWeatherLocation(final String country, String countryCode, final String province, final String city, String owmId, String zip) {
        gatewayAction.setWeatherLocation(userId, token, gatewayId, country, countryCode, province, city, owmId, zip, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                if (context.getResources().getString(R.string.app_language).equals("zh")) {
                    gateway.setWebWeatherLocation(country + province + city);
                } else {
                    gateway.setWebWeatherLocation(city + " " + province + " " + country);
                }
                gatewayInfoView.onSetWeatherLocationSuccess();
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onSetWeatherLocationFailed(errorCode, isDialog);
            }
        });
    }

    /**
     * position indexes the application's current-user gateway list, while the device id sent to
     * the server comes from this presenter's gateway.
     */
    public void unbindGateway(final int position) {
        gatewayAction.unbindGateway(userId, token, gateway.getDeviceId(), new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                // The image folder is deleted before the entry is removed, because removing first
                // would shift later entries down and position would then name another gateway.
                FileUtil.deleteFile(FileUtil.getFile(context.getCurrentUser().getGateways().get(position).getDeviceId()));

                context.getCurrentUser().getGateways().remove(position);
                gatewayInfoView.onRemoveGatewaySuccess(position);
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onRemoveGatewayFailed(errorCode, isDialog);
            }
        });
    }

    /**
     * Validation runs before any request: null or "" reports code 19, and a length other than
     * exactly 10 reports code 28, so "GW12345" (7 characters) never reaches the server.
     */
    public void bindGateway(String gatewayId, String gatewayName) {
        if (gatewayId == null || gatewayId.equals("")) {
            this.gatewayInfoView.onBindGatewayFailed(19, true);
            return;
        }

        if (gatewayId.length() != 10) {
            this.gatewayInfoView.onBindGatewayFailed(28, true);
            return;
        }

        // The bind time is the device's local time in the default zone on a 24-hour clock, e.g.
        // 14:05:09 in the afternoon.
        String bindDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        gatewayAction.bindGateway(userId, token, gatewayId, gatewayName, bindDate, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {

                gatewayInfoView.onBindGatewaySuccess();
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onBindGatewayFailed(errorCode, isDialog);
            }
        });
    }

    public void setOutdoorTempSource(String gatewayId, final int outdoorTempSource) {
        // The source is sent as a decimal string, so 1 becomes "1"; the cached value on the
        // presenter's gateway changes only after the server accepts it.
        gatewayAction.setOutdoorTempSource(userId, token, gatewayId, outdoorTempSource + "", new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                gateway.setOutdoorTempSource(outdoorTempSource);
                gatewayInfoView.onSetOutdoorTempSourceSuccess();
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onSetOutdoorTempSourceFailed(errorCode, isDialog);
            }
        });
    }

    public void setTitleImage(final String gatewayId, Bitmap bitmap) {
        // The current time in milliseconds becomes the image name, so each call produces a new
        // file name. The bitmap is written locally as that name plus ".jpg" before upload, and the
        // returned path is what the action sends.
        String imageName = String.valueOf(new Date().getTime());

        String path = FileUtil.saveFile(context, gatewayId, imageName + ".jpg", bitmap);

        gatewayAction.setTitleImage(userId, token, gatewayId, path, imageName, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                gatewayInfoView.onSetTitleImageSuccess();
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onSetTitleImageFailed(errorCode, isDialog);
            }
        });
    }

    public void setGatewayName(final String gatewayName) {
        // isEmpty treats both null and "" as empty, so neither sends a request; a name made only
        // of spaces still passes.
        if(TextUtils.isEmpty(gatewayName)){
            gatewayInfoView.onSetGatewayNameFailed(29, true);
            return;
        }

        gatewayAction.setGatewayName(userId, token, gateway.getDeviceId(), gatewayName, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                gateway.setName(gatewayName);
                gatewayInfoView.onSetGatewayNameSuccess();
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onSetGatewayNameFailed(errorCode, isDialog);
            }
        });
    }

    public void getTitleImage(final String gatewayId) {
        gatewayAction.getTitleImage(userId, token, gatewayId, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The "image" field is Base64 text decoded to bytes and then to a Bitmap. The MD5
                // is taken from that bitmap, and the file is stored in the gateway id folder as
                // image_name plus ".jpg".
                try {
                    // 保存图片
                    Bitmap bitmap = BitmapFactory.decodeByteArray(Base64.decode(response.getString("image"), Base64.DEFAULT), 0, Base64.decode(response.getString("image"), Base64.DEFAULT).length);
                    String bitmapMD5 = FileUtil.getBitmapMD5(bitmap);
                    String imageName = response.getString("image_name");
                    FileUtil.saveFile(context, gatewayId, imageName + ".jpg", bitmap);

                    // Server and local image names get the same value once the file is saved, and
                    // the stored MD5 becomes the hash of the image just written.
                    gateway.setServerImageMD5(bitmapMD5);
                    gateway.setServerImageName(imageName);
                    gateway.setLocalImageName(imageName);

                    gatewayInfoView.onGetTitleImageSuccess();
                } catch (JSONException e) {
                    gatewayInfoView.onGetTitleImageFailed(2, true);
                }
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onGetTitleImageFailed(errorCode, isDialog);
            }
        });
    }

    public void setTimeZone(final int second, final boolean enableDaylightSave) {
        // The offset goes out as a string of seconds and daylight saving as "1" or "0", e.g. 28800
        // with true becomes "28800" and "1". Host and port are the values captured at
        // construction, and the gateway is updated only after success.
        gatewayAction.setTimeZone(userId, token, gatewayId, String.valueOf(second), (enableDaylightSave ? "1" : "0"), host, port, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                gateway.setTimeZone(second);
                gateway.setAutoDaylightSavingTime(enableDaylightSave);
                gatewayInfoView.onSetTimeZoneSuccess();
            }

            @Override
            public void onFailed(int errorCode, String responseMsg, boolean isDialog) {
                gatewayInfoView.onSetTimeZoneFailed(errorCode, isDialog);
            }
        });
    }
}

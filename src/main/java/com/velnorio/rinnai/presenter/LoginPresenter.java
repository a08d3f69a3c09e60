/*
 * Drives the sign-in screen. It checks the typed phone and password, sends them with the stored
 * client id through UserAction, and turns the JSON reply into the application's User with its
 * gateways and thermostats. On success it saves the account fields and the keep-signed-in choice
 * to the "user" preferences. The delayed auto-login later reads those values back to sign in again
 * without typing. login sets the username and password fields before loginAction reads them. Each
 * successful reply replaces the user field, so getPortraitImg writes into that new User.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.velnorio.api.ConstParameter;
import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.Gateway;
import com.velnorio.model.Thermostat;
import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.LoginView;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter{
    private Handler handler;
    private LoginView loginView;
    private UserAction userAction;
    /**
     * username and password hold the values from the last call to login; loginAction and the saved
     * preferences read them from here. clientID is read once from the "user" preferences at
     * construction and is "" if none was saved.
     */
    private String username, password, clientID;
    private MainApplication context;
    private User user;
    private boolean checkResponse = false;

    public LoginPresenter(LoginView loginView){
        this.loginView = loginView;
        userAction = new UserActionImplement();
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        clientID = MainApplication.getInstance().getApplicationContext().getSharedPreferences(
                "user", Context.MODE_PRIVATE).getString("client_id", "");
    }

    /**
     * 延时执行的自动登录任务
     */
    private Runnable autoLoginRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the values the last successful login saved; each falls back to "" when absent,
            // so a first launch gets empty fields.
            SharedPreferences sharedpreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            String username_tmp = sharedpreferences.getString("phone", "");//用户名
            String password_tmp = sharedpreferences.getString("password", "");//密码
            String id_tmp = sharedpreferences.getString("id", "");//用户ID
            String token_tmp = sharedpreferences.getString("token", "");//令牌
            // Only when the last login saved keepSignedIn=true. Both login and AttemptGetList are
            // started; only login reports success, so one screen opens, and either may report a
            // failure.
            if(sharedpreferences.getBoolean("keepSignedIn", false)){
                loginView.setUsername(username_tmp);
                loginView.setPassword(password_tmp);
                loginView.setKeepSignedIn(true);
                login(username_tmp, password_tmp);
                AttemptGetList(id_tmp, token_tmp);
            }else{
                // Without a saved keep-signed-in choice, the welcome page is hidden so the user
                // can sign in by hand.
                loginView.hideWelcomePage();
            }
        }
    };

    /**
     * 自动登录
     */
    public boolean loginAutomatically(){
        // new Handler() binds to the Looper of the calling thread, so this must be called on a
        // thread that has one, and the runnable runs there after 2000 ms. The method always
        // returns true; the outcome arrives later through the view.
        handler = new Handler();
        handler.postDelayed(autoLoginRunnable, 2000);
        return true;

    }

    /**
     * 登录
     */
    public void login(String username, String password){
        // username and password are stored before validation, so loginAction sends exactly the
        // values from this call.
        checkResponse = false;
        this.username = username;
        this.password = password;
        // The phone is checked before the password, so with both blank only code 3 is reported;
        // neither case sends a request.
        if(TextUtils.isEmpty(username)){
            loginView.onLoginFailed(3, true, "Phone cannot be blank");
        }else if(TextUtils.isEmpty(password)){
            loginView.onLoginFailed(4, true, "Password cannot be blank");
        }else{
            loginAction();
        }
    }

    private void loginAction(){
        // Logs the server host the requests go to, for checking which server is selected.
        Log.d("检查所选服务器presenter-login",ConstParameter.BASE_HOST);

        // A failed request goes to onFailed below. A reply that parses fully reaches
        // onLoginSuccess only after the preferences are saved.
        userAction.login(username, password,  clientID, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The new User is installed in the application before parsing. If parsing throws,
                // this partly filled User stays installed and the view is told the login failed.
                user = new User();
                MainApplication.getInstance().setUser(user);
                JSONObject userData;
                try {
                    userData = jsonObject.getJSONObject("user");
                    user.setId(userData.getString("id"));
                    user.setUsername(userData.getString("username"));
                    user.setEmail(userData.getString("email"));
                    user.setPhone(userData.getString("phone"));
                    user.setServerPortraitName(userData.getString("portrait_name"));
                    // The local portrait is the latest image in the folder for this user id. Its
                    // name is the text before the first dot, e.g. "p42.jpg" gives "p42", or ""
                    // when there is no file, and is compared with the server name below.
                    user.setLocalPortraitMD5 (FileUtil.getFileMD5(FileUtil.getFolderLatestImageFile(user.getId())));
                    File file = FileUtil.getFolderLatestImageFile(user.getId());
                    String localPortraitName;
                    if(file != null){
                        localPortraitName = file.getName().split("\\.")[0];
                    }else localPortraitName = "";
                    user.setLocalPortraitName(localPortraitName);

                    // The token is set here before getPortraitImg is handed it back through
                    // ConstParameter.getToken().
                    ConstParameter.setToken(userData.getString("token"));
                    // A server name of "0", in any case, means no portrait is fetched. Otherwise
                    // it is fetched only when the names differ: server "p42" against local ""
                    // fetches, against local "p42" does not.
                    if(!"0".equalsIgnoreCase(user.getServerPortraitName()) &&
                            !localPortraitName.equals(user.getServerPortraitName())){
                        getPortraitImg(user.getId(), ConstParameter.getToken());
                    }
                    List<Gateway> boilers;
                    boilers = user.getGateways();

                    // optJSONArray gives null for a missing or non-array "boilers", which leaves
                    // the count at 0 and skips the loop.
                    JSONArray tmpJsonArray = jsonObject.optJSONArray("boilers");
                    int tmpBoilerCount = 0;
                    if (tmpJsonArray != null) {
                        tmpBoilerCount = tmpJsonArray.length();
                    }
                    for (int i = 0; i < tmpBoilerCount; i++) {
                        JSONObject tmpJSONObject = tmpJsonArray.getJSONObject(i);
                        Gateway tmpLNBoiler = user.getGateway(tmpJSONObject.getString("id"));
                        // A gateway already known by id is refilled with getString and getInt,
                        // which throw on a missing key. A new one uses optString and optInt, which
                        // give "" and 0 instead. Either way online is true only for the string
                        // "1".
                        if (tmpLNBoiler != null) {
                            tmpLNBoiler.init(tmpJSONObject.getString("id"),
                                    tmpJSONObject.getString("host"),
                                    tmpJSONObject.getString("port"),
                                    tmpJSONObject.getString("name"),
                                    tmpJSONObject.getString("online").equals("1"),
                                    tmpJSONObject.getString("image_md5"),
                                    tmpJSONObject.getString("image_name"),
                                    "",
                                    tmpJSONObject.getString("project_code"),
                                    tmpJSONObject.getInt("version_code")
                            );
                        } else {
                            tmpLNBoiler = new Gateway();
                            tmpLNBoiler.init(tmpJSONObject.getString("id"),
                                    tmpJSONObject.optString("host"),
                                    tmpJSONObject.optString("port"),
                                    tmpJSONObject.optString("name"),
                                    tmpJSONObject.optString("online").equals("1"),
                                    tmpJSONObject.optString("image_md5"),
                                    tmpJSONObject.optString("image_name"),
                                    "",
                                    tmpJSONObject.optString("project_code"),
                                    tmpJSONObject.optInt("version_code")
                            );
                            boilers.add(tmpLNBoiler);
                        }
                        // owm_id is read with getString for both kinds of gateway, so a gateway
                        // without it fails the whole login.
                        tmpLNBoiler.setWebWeatherLocation(tmpJSONObject.getString("owm_id"));

                        JSONArray thermostatArray = tmpJSONObject.optJSONArray("thermostats");
                        List<Thermostat> thermostats;
                        thermostats = tmpLNBoiler.getThermostats();
                        // A gateway with no thermostats array still gets one placeholder
                        // thermostat with empty id, model and name, marked online.
                        if(thermostatArray==null){
                            Thermostat thermostat = new Thermostat();
                            thermostat.init("", true, "", "");
                            thermostats.add(thermostat);
                        }else{
                            int thermostatCount = thermostatArray.length();
                            for (int j = 0; j < thermostatCount; j++) {
                                JSONObject thermostatData = thermostatArray.getJSONObject(j);
                                // Thermostats are matched by id like gateways, but every field is
                                // read with getString in both branches. A missing id, online,
                                // model or name therefore fails the login.
                                Thermostat thermostat = tmpLNBoiler.getThermostat(thermostatData.getString("id"));
                                if(thermostat != null){
                                    thermostat.init(thermostatData.getString("id"),
                                            thermostatData.getString("online").equals("1") ,
                                            thermostatData.getString("model"),
                                            thermostatData.getString("name")
                                    );
                                }else{
                                    thermostat = new Thermostat();
                                    thermostat.init(thermostatData.getString("id"),
                                            thermostatData.getString("online").equals("1") ,
                                            thermostatData.getString("model"),
                                            thermostatData.getString("name")
                                    );
                                    thermostats.add(thermostat);
                                }
                            }
                        }
                    }

                    SharedPreferences sharedpreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("username", userData.getString("username"));
                    editor.putString("id", userData.getString("id"));
                    editor.putString("phone", userData.getString("phone"));
                    editor.putString("email", userData.getString("email"));
                    // The keep-signed-in choice is taken from the view when the reply arrives and
                    // decides whether the next launch signs in automatically.
                    editor.putBoolean("keepSignedIn", loginView.getKeepSignedIn());
                    editor.putString("token", userData.getString("token"));
                    editor.putString("password", password);
                    // getInt throws on a missing or non-numeric value, which skips this save and
                    // reports the login as failed.
                    editor.putInt("hasNewMsg", userData.getInt("has_new_msg"));
                    // commit writes synchronously, so the values are stored before onLoginSuccess
                    // is called.
                    editor.commit();
                    context.setUser(user);
                    loginView.onLoginSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any missing or mistyped required key ends here with code 2, shown as a
                    // dialog. The fields already parsed stay applied to the installed User.
                    loginView.onLoginFailed(2, true, e.getMessage());
                }
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isDialog) {
                // The callback gives message before isDialog; the view takes them in the other
                // order.
                loginView.onLoginFailed(errorCode, isDialog, message);
            }
        });
    }

    /**
     * 拉取头像
     */
    public void getPortraitImg(String userID, String token){
        // Called from the login reply with the new user's id and token. The result is written into
        // the user field, which that reply has just replaced.
        userAction.getPortrait(userID, token, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    String img_tmp = jsonObject.getString("image");
                    // The Base64 "image" text itself is kept as the server portrait MD5 value, and
                    // "name" becomes the local portrait name.
                    user.setServerPortraitMD5(img_tmp);
                    user.setLocalPortraitName(jsonObject.getString("name"));
                    Log.d("Server Portrait Base64", img_tmp);
                    // The Base64 text is decoded twice, once for the bytes and once for their
                    // length. The bitmap is then saved as "<name>.jpg" under this user id.
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(Base64.decode(img_tmp, Base64.DEFAULT), 0,
                            Base64.decode(img_tmp, Base64.DEFAULT).length);
                    FileUtil.saveFile(context, user.getId(), jsonObject.getString("name") + ".jpg", bitmap1);
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the view hears nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isDialog) {
                // Failures are mapped through ErrorEvents into the view's general error handler,
                // not onLoginFailed.
                loginView.onError(ErrorEvents.getError(context, errorCode, isDialog));
            }
        });
    }

    /*刷新状态*/
    public void AttemptGetList(String id,String token) {
            // Auto-login calls this with the saved id and token beside login, which fills the User
            // and opens the home screen; a success here changes nothing. The response array is not
            // read.
            userAction.checkNetSpeed(id, token, new ActionCallBackListener<JSONArray>() {
                @Override
                public void onSuccess(JSONArray jsonObject) {
                }

                @Override
                public void onFailed(int errorCode, String message, boolean isDialog) {
                    // A failure here goes to onLoginFailed, just as a failed login does.
                    loginView.onLoginFailed(errorCode, isDialog, message);
                }
            });
    }

}

/*
 * Uploads a new profile portrait for the signed-in user and downloads the current one, reporting
 * each result to an LNUserView. The user id and token are read once from the private "user"
 * preferences in the constructor. Both calls go through UserAction's callback interface rather
 * than Rx, and before a failure reaches the view, ErrorEvents.getError turns it into a message.
 * Downloading also records the portrait's server and local names on the current User.
 */
package com.velnorio.rinnai.presenter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.LNUserView;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LNUserInfoPresenter {
    private MainApplication context;

    private LNUserView userInfoView;
    private UserAction userAction;
    private User user;
    private String token;
    private String userId;

    public LNUserInfoPresenter(LNUserView userInfoView) {
        this.userInfoView = userInfoView;
        userAction = new UserActionImplement();
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", "");
        // Missing keys fall back to empty strings, and those empty strings are then sent as they
        // are.
        token = sharedPreferences.getString("token", "");
    }

    /*
    * 修改用户头像
    * */
    public void setPortrait(Bitmap bitmap) {
        // The name is the current time in milliseconds, so a getTime() of 1234 gives the file
        // 1234.jpg. Calls made in different milliseconds therefore get different names.
        String name = String.valueOf((new Date()).getTime());
        // The bitmap is written locally first. The path returned by the save is what gets
        // uploaded, together with the bare name without .jpg.
        String portraitPath = FileUtil.saveFile(context, userId, name + ".jpg", bitmap);
        Log.d("save image name", name);
        userAction.setPortrait(userId, token, portraitPath, name, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                userInfoView.onSetPortraitSuccess();
            }


            @Override
            public void onFailed(int errorEvent, String msg, boolean isFinish) {
                // The view gets a message built from the event code and the isFinish flag, not the
                // raw msg.
                userInfoView.onError(ErrorEvents.getError(context, errorEvent, isFinish));
            }
        });
    }

    /*
    * 获取用户头像
    * */
    public void getPortraitImg() {
        userAction.getPortrait(userId, token, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Both the image and the name are read before the User is touched, so a reply
                    // that lacks either one leaves the stored names unchanged.
                    String imgBase64 = data.getString("image");
                    String name = new File(data.getString("name")).getName();
                    // The User keeps the full server name and, as the local name, only its last
                    // path segment. For example, a/b/p7.png is recorded as p7.png and saved on
                    // disk as p7.png.jpg.
                    user.setServerPortraitName(data.getString("name"));
                    user.setLocalPortraitName(name);
                    Log.d("Server Portrait Base64", imgBase64);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(Base64.decode(imgBase64, Base64.DEFAULT), 0, Base64.decode(imgBase64, Base64.DEFAULT).length);
                    FileUtil.saveFile(context, userId, name + ".jpg", bitmap);
                    // Passes the raw response through.
                    userInfoView.onGetPortraitSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without the image or its name is reported as a failed load.
                    userInfoView.onError(ErrorEvents.getError(context, 313, false));
                }
            }

            @Override
            public void onFailed(int errorEvent, String msg, boolean isFinish) {
                // Failures are mapped through the same ErrorEvents.getError path as in
                // setPortrait.
                userInfoView.onError(ErrorEvents.getError(context, errorEvent, isFinish));
            }
        });
    }
}

/*
 * Performs the current user's profile actions through UserAction and reports results to a
 * UserInfoView: uploading and fetching a portrait, changing the password, and setting a location.
 * The user id and token are read from the "user" preferences, and the User object from
 * MainApplication, when the presenter is built. Most failures reach the view as an error code and
 * a network flag. The portrait fetch is the exception: it turns its failure into a message through
 * ErrorEvents first.
 */
package com.velnorio.rinnai.presenter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.UserInfoView;

import java.util.Date;

import org.json.JSONObject;

public class UserInfoPresenter {

    private MainApplication context;
    private UserInfoView userInfoView;
    private UserAction userAction;
    private User user;
    private String userId;
    private String token;

    public UserInfoPresenter(UserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        userAction = new UserActionImplement();
        context = MainApplication.getInstance();
        // Captured once. setLocation writes into this object on success, so it must be non-null by
        // then.
        user = context.getCurrentUser();
        SharedPreferences preferences = context.getSharedPreferences("user", context.MODE_PRIVATE);
        userId = preferences.getString("id", "");
        token = preferences.getString("token", "");
    }

    public void setPortrait(Bitmap bitmap) {
        // The name is the current time in milliseconds as text; a value of 12345 would save the
        // file as "12345.jpg" and send "12345" as the name.
        String imgName = String.valueOf(new Date().getTime());
        // The bitmap is written to local storage under the user id first. The upload then sends
        // the returned path and the name without its extension.
        String filePath = FileUtil.saveFile(context, userId, imgName + ".jpg", bitmap);
        Log.d("save image name", imgName);
        userAction.setPortrait(userId, token, filePath, imgName, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                userInfoView.onSetPortraitSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                userInfoView.onSetPortraitFailed(errorCode, isNetworkException);
            }
        });
    }

    public void changePassword(String oldPassword, String newPassword) {
        // Both passwords are passed to the action exactly as given; no check is made here.
        userAction.changePassword(userId, token, oldPassword, newPassword, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                userInfoView.onChangePasswordSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                userInfoView.onChangePasswordFailed(errorCode, isNetworkException);
            }
        });
    }

    public void setLocation(final String country, final String countryCode ,final String province, final String city, String owmId ,String zip) {
        userAction.setLocation(userId, token, country,countryCode, province, city,owmId,zip, new ActionCallBackListener<String>() {
            @Override
            public void onSuccess(String string) {
                // Only country, province and city are kept locally. countryCode, owmId and zip
                // are sent but not kept on the user object.
                user.setCountry(country);
                user.setProvince(province);
                user.setCity(city);
                userInfoView.onSetLocationSuccess();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                userInfoView.onSetLocationFailed(errorCode, isNetworkException);
            }
        });
    }

    public void getPortraitImg() {
        userAction.getPortrait(userId, token, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The raw response object goes straight to the view, which does any parsing.
                userInfoView.onGetPortraitSuccess(jsonObject);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetworkException) {
                // This failure is turned into a message here. The other calls hand the code and the
                // network flag to the view instead.
                userInfoView.onError(ErrorEvents.getError(context, errorCode, isNetworkException));
            }
        });
    }

}

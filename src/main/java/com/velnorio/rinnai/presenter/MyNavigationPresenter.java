/*
 * Fetches the signed-in user's portrait with the id and token read from the "user" preferences at
 * construction. It decodes the Base64 image into a bitmap, saves it to a file, records the
 * portrait name on the User and tells the view. A malformed reply reports code 2 as a dialog;
 * request failures pass their code and dialog flag straight through.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.MyNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNavigationPresenter {

    private MyNavigationView myNavigationView;
    private UserAction userAction;
    private MainApplication context;
    private User user;
    private String token, userId;

    public MyNavigationPresenter(MyNavigationView myNavigationView){
        this.myNavigationView = myNavigationView;
        context = MainApplication.getInstance();
        userAction = new UserActionImplement();
        // user is taken once at construction, so it stays the object that was current then, even
        // if a later login installs another.
        user = context.getCurrentUser();
        SharedPreferences sharedpreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedpreferences.getString("id", "");
        token = sharedpreferences.getString("token", "");
    }

    public void getPortrait(){
        userAction.getPortrait(userId, token, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Uses the keys "image" and "name". name becomes both the server and the local
                    // name, and the file is saved as "<name>.jpg" in the user id folder.
                    String img_tmp = jsonObject.getString("image");
                    user.setServerPortraitName(jsonObject.getString("name"));
                    user.setLocalPortraitName(jsonObject.getString("name"));
                    Log.d("Server Portrait Base64", img_tmp);
                    // Base64 is decoded twice, once for the bytes and once for their length.
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(Base64.decode(img_tmp, Base64.DEFAULT), 0,
                            Base64.decode(img_tmp, Base64.DEFAULT).length);
                    FileUtil.saveFile(context, userId, jsonObject.getString("name") + ".jpg", bitmap1);
                    myNavigationView.onGetPortraitSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    myNavigationView.onGetPortraitFailed(2, true);
                }
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isDialog) {
                myNavigationView.onGetPortraitFailed(errorCode, isDialog);
            }
        });
    }

}

/*
 * Lists the users a device is shared with, shares the device to a phone number, removes a shared
 * user and saves a shared user's portrait to a local file, passing each outcome to an
 * LNShareUserView. The constructor reads the owner id, token and device id once from the private
 * "user" preferences, and every request below sends those stored values, so later changes to the
 * preferences only show up in a new presenter. The list, share and remove calls go through RxJava:
 * the request runs on the io scheduler and the result comes back on the Android main thread. The
 * portrait download uses the callback-based UserAction instead, so it sits outside the Rx
 * subscription set that unSubscribe cancels.
 */
package com.velnorio.rinnai.presenter;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.beans.ShareUserModel;
import com.velnorio.rinnai.model.LNMessageActionImpl;
import com.velnorio.rinnai.model.interfaces.LNMessageAction;
import com.velnorio.rinnai.subscriber.LNSubscriber;
import com.velnorio.rinnai.util.FileUtil;
import com.velnorio.rinnai.viewInterface.LNShareUserView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LNShareUserPresenter {
    /**
     * Holds the Rx subscription of each request so that unSubscribe can cancel all of them
     * together. Once a CompositeSubscription has been unsubscribed, RxJava cancels anything added
     * to it afterwards at once, so this presenter cannot start new Rx requests after unSubscribe.
     */
    private CompositeSubscription subscriptions;
    private MainApplication context;
    private User user;
    private String token;
    private String userId;
    private String DevID;
    private LNMessageAction action;
    private UserAction userAction;
    private LNShareUserView mView;

    public LNShareUserPresenter(LNShareUserView mView){
        this.mView=mView;
        context= MainApplication.getInstance();
        user=context.getCurrentUser();

        action=new LNMessageActionImpl();
        userAction=new UserActionImplement();
        subscriptions=new CompositeSubscription();
        SharedPreferences sharedPreferences=context.getSharedPreferences("user",context.MODE_PRIVATE);
        // Missing keys come back as empty strings, and those empty strings are then sent as they
        // are in every request.
        userId=sharedPreferences.getString("id","");
        token=sharedPreferences.getString("token","");
        DevID=sharedPreferences.getString("DevId","");
    }

    public void getUsers(){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", token);
        params.put("device_id", DevID);
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn moves onSuccess and onFail to the main thread, so the view callbacks run on
        // the UI thread.
        subscriptions.add(action.getShareUsers(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LNSubscriber<List<ShareUserModel>>() {
            @Override
            protected void onSuccess(List<ShareUserModel> models) {
                mView.ongetShareUsersSuccess(models);
            }

            @Override
            protected void onFail(String msg) {
                mView.onError(msg);
            }
        }));
    }

    public void ShareDev(String number) {
        //id token  phone deviceId
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("token", token);
        params.put("phone", number);
        params.put("device_id", DevID);
        // The reply text is ignored, so the view learns only whether sharing succeeded.
        subscriptions.add(action.SendShareMsg(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LNSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.onShareDeviceSuccess();
            }

            @Override
            protected void onFail(String message) {
                mView.onError(message);
            }
        }));
    }

    /**
     * The parameter names the shared user to remove and shadows the field, so the owner's id has
     * to be read as this.userId.
     */
    public void DelShareUser(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", this.userId);
        params.put("token", token);
        params.put("share_user_id", userId);
        params.put("device_id", DevID);
        subscriptions.add(action.DelShareUser(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LNSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.onDelShareUserSuccess();
            }

            @Override
            protected void onFail(String message) {
                mView.onError(message);
            }
        }));
    }

    /**
     * Uses the token passed in rather than the stored one, and saves the file under the given id
     * rather than the owner's.
     */
    public void getPortraitImg(final String id,String token) {
        userAction.getPortrait(id, token, new ActionCallBackListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    String imgBase64=data.getString("image");
                    // Decodes the Base64 text to bytes and then decodes the whole byte array into
                    // a bitmap.
                    Bitmap bitmap= BitmapFactory.decodeByteArray(Base64.decode(imgBase64,Base64.DEFAULT),0,Base64.decode(imgBase64,Base64.DEFAULT).length);
                    // Keeps only the last path segment of the server name, so a name of a/b/p7.png
                    // is saved as p7.png.jpg.
                    String name=new File(data.getString("name")).getName();
                    FileUtil.saveFile(context,id,name+".jpg",bitmap);
                    mView.onGetPortraitSuccess();
                } catch (JSONException e) {
                    // Like a failed request, a reply without the image or its name leaves the row
                    // as it is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorEvent, String msg, boolean isFinish) {

            }
        });
    }

    /**
     * Cancels only the Rx requests. A portrait download started through userAction is not held in
     * the composite and is not cancelled here.
     */
    public void unSubscribe() {
        subscriptions.unsubscribe();
    }
    
}

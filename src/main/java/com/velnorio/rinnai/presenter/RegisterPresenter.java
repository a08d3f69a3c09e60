/*
 * Checks sign-up input locally and sends it through UserAction to create an account. Separately,
 * it asks the server to send a message to a phone number. Both paths report to the same view
 * methods, onRegisterSuccess or onRegisterFailed, with an error code and the flag passed on from
 * the callback. The view therefore cannot tell which request succeeded.
 */
package com.velnorio.rinnai.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.rinnai.util.ValidateUtil;
import com.velnorio.rinnai.viewInterface.RegisterView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPresenter {
    private UserAction userAction;
    private RegisterView registerView;


    public RegisterPresenter(RegisterView registerView){
        userAction = new UserActionImplement();
        this.registerView= registerView;
    }

    public void send_msg(String email_or_phone){
            // Input that ValidateUtil does not accept as a phone number gives code 36, and no
            // request is sent.
            if(!ValidateUtil.isPhoneNum(email_or_phone)){
                registerView.onRegisterFailed(36, true);
                return;
            }
            userAction.sendMsgToPhone(email_or_phone, new ActionCallBackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    registerView.onRegisterSuccess();
                }

                @Override
                public void onFailed(int errorEvent, String message, boolean fullScreen) {
                    registerView.onRegisterFailed(errorEvent, fullScreen);
                }
            });
    }

    public void register(String username, String password, String password_confirm,String email, String phone, String country,
                         String countryCode, String province, String city, String owmId, String zip,
                         String language) {
        // Checks stop at the first failure: blank username 3, blank password or confirmation 4,
        // mismatch 6, bad username 9, bad password 15. The email, phone, location and language
        // fields are sent unchecked.
        if(TextUtils.isEmpty(username)){
            registerView.onRegisterFailed(3, true);
        }else if(TextUtils.isEmpty(password)){
            registerView.onRegisterFailed(4, true);
        }else if(TextUtils.isEmpty(password_confirm)){
            registerView.onRegisterFailed(4, true);
        }else if(!password.equals(password_confirm)) {
            registerView.onRegisterFailed(6, true);
        }else if(!isUsername(username)){
            registerView.onRegisterFailed(9, true);
        }else if(!isPassword(password)){
            registerView.onRegisterFailed(15, true);
        }else{
            // password_confirm is only checked above and is not sent.
            userAction.register(username, password, email, phone, country, countryCode, province, city,
                    owmId, zip, language , new ActionCallBackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.v("Register ID", data);
                    registerView.onRegisterSuccess();
                }

                @Override
                public void onFailed(int errorEvent, String message, boolean fullScreen) {
                    Log.v("Register Error", errorEvent + message);
                    registerView.onRegisterFailed(errorEvent, fullScreen);
                }
            });
        }
    }

    private boolean isEmail(String email){

        return Pattern.matches("[a-zA-Z0-9._-]+[a-zA-Z0-9._-]@[a-zA-Z0-9._-]+.[a-zA-Z0-9._-]+", email);
    }

    /**
     * The anchors make find() match the whole string: 6 to 30 letters, digits or underscores. So
     * "user_01" passes, while "abc" and "john.doe1" fail.
     */
    private boolean isUsername(String username){
        Pattern pattern =
                Pattern.compile("^[a-zA-Z0-9_]{6,30}$");
        Matcher matcher = pattern.matcher(username);
        if(!matcher.find())
            return false;
        else
            return true;
    }

    /**
     * Allows 6 to 40 letters and digits only, with no underscore or symbols: "abc123" passes,
     * "abc_123" fails.
     */
    private boolean isPassword(String password){
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,40}$");
        Matcher matcher = pattern.matcher(password);
        if(!matcher.find())
            return false;
        else
            return true;
    }
}

/*
 * Sends user feedback through UserAction and reports the outcome to the FeedbackView. The user id
 * and token are read from the stored "user" preferences when the presenter is constructed.
 */
package com.velnorio.rinnai.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnorio.core.biz.ActionCallBackListener;
import com.velnorio.core.biz.UserAction;
import com.velnorio.core.biz.UserActionImplement;
import com.velnorio.model.User;
import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.viewInterface.FeedbackView;

public class FeedbackPresenter {
    private FeedbackView feedbackView;
    private UserAction userAction;

    private MainApplication context;
    private User user;
    private String userId;
    private String token;

    public FeedbackPresenter(FeedbackView feedbackView) {
        this.feedbackView = feedbackView;
        userAction = new UserActionImplement();
        context = MainApplication.getInstance();
        user = context.getCurrentUser();
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = shared.getString("id", "");
        token = shared.getString("token", "");
    }

    /**
     * 发送反馈
     *
     * @param type         类别
     * @param content      反馈内容
     * @param email        邮箱
     * @param phone        手机号码
     * @param productModel 产品型号
     * @param hardVersion  硬件版本
     * @param softVersion  软件版本
     * @param appVersion   App 版本
     */
    public void sendFeedback(int type, String content, String email, String phone, String productModel, String hardVersion,
                             String softVersion, String appVersion) {
        // Content of 5 to 500 characters inclusive is sent. With 4 or 501 characters the call
        // fails at once with code 33 and the network flag set, and no request is made.
        if (content.length() < 5 || content.length() > 500) {
            feedbackView.onSendFeedbackFailed(33, true);
        } else {
            // The type is turned into its decimal string, so 3 becomes "3". The arguments reach
            // feedback in a different order from this method's parameters: phone comes before
            // email, and appVersion comes ahead of productModel.
            userAction.feedback(userId, token, type + "", content, phone, email, appVersion, productModel, hardVersion, softVersion, new ActionCallBackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    feedbackView.onSendFeedbackSuccess();
                }

                @Override
                public void onFailed(int errorCode, String errorInfo, boolean isNetError) {
                    // Failures from the request forward the action's own error code and network
                    // flag to the view.
                    feedbackView.onSendFeedbackFailed(errorCode, isNetError);
                }
            });
        }
    }
}

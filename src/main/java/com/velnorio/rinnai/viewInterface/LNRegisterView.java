package com.velnorio.rinnai.viewInterface;

/**
 * LN registration: the new user id on success, the SMS code request result.
 */
public interface LNRegisterView {
    void onRegisterSuccess(String uid);
    void onSendMsgSuccess(String code);
    void onError(String message);
}

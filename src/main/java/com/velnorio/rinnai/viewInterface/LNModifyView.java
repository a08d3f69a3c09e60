package com.velnorio.rinnai.viewInterface;

/**
 * LN account changes (password, user name, forgotten password) and the SMS code they need.
 */
public interface LNModifyView {
    void onModifySuccess();
    void onSendCodeSuccess(String code);
    void onError(String errorMsg);
}

package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.LNMessageBean;

import java.util.List;

/**
 * LN message screens: list, read, delete, and answer share invitations.
 */
public interface LNMessageView {
    void onGetMessageSuccess(List<LNMessageBean> messages);
    void onDelMessageSuccess();
    void onReadMessageSuccess();
    void onAcceptShareSuccess();
    void onRejectShareSuccess();
    void onError(String errorMsg);
}

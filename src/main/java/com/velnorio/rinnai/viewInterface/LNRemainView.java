package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.LNMsseage;

/**
 * LN reminder settings: loaded settings and confirmation of a change.
 */
public interface LNRemainView {
    void ongetRemainSettingSuccess(LNMsseage message);
    void onSettingChange();
    void onError(String strError);
}

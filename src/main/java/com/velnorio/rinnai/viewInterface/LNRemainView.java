package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.LNMessageSettings;

/**
 * LN reminder settings: loaded settings and confirmation of a change.
 */
public interface LNRemainView {
    void ongetRemainSettingSuccess(LNMessageSettings message);
    void onSettingChange();
    void onError(String strError);
}

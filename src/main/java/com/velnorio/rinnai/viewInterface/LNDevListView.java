package com.velnorio.rinnai.viewInterface;

import com.velnorio.rinnai.beans.ComboBean;

/**
 * LN device list: devices with message status, push client id upload, errors as text.
 */
public interface LNDevListView {
    void onGetGatewayListSuccess(ComboBean comboBean);
    void onUploadClientIdSuccess(String msg);
    void onError(String error);
}

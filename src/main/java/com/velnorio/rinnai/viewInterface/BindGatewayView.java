package com.velnorio.rinnai.viewInterface;

/**
 * Results of binding a gateway and of reloading the gateway list afterwards.
 */
public interface BindGatewayView {
    void onBindGatewaySuccess();
    void onBindGatewayFailed(int errorCode, boolean isDialog);
    void onGetGatewayListSuccess();
    void onGetGatewayListFailed(int errorCode, boolean isDialog);
}

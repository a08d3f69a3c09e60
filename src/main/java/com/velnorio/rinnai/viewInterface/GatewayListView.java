/*
 * Contract for the gateway list, where most results refer to entries by list position.
 */
package com.velnorio.rinnai.viewInterface;

/**
 * Gateway list screen; positions index the user's gateway list.
 */
public interface GatewayListView {
    /**
     * Not a result but a request on the screen, for one position's title image.
     */
    void getTitleImage(int position);
    void onSetGatewayNameSuccess(int position);
    void onSetGatewayNameFailed(int errorCode, boolean isDialog);
    void onRemoveGatewaySuccess(int position);
    void onRemoveGatewayFailed(int errorCode, boolean isDialog);
    /**
     * Reports the bound gateway by id, since a new gateway has no position yet.
     */
    void onBindGatewaySuccess(String gatewayId);
    void onBindGatewayFailed(int errorCode, boolean isDialog);
    void onGetGatewayDataSuccess();
    void onGetGatewayDataFailed(int errorCode, boolean isDialog);
    void onGetGatewayListSuccess();
    void onGetGatewayListFailed(int errorCode, boolean isDialog);
    void onGetTitleImageSuccess(int position, String path);
    void onGetTitleImageFailed(int errorCode, boolean isDialog);
}

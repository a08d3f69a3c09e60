package com.velnorio.rinnai.viewInterface;

/**
 * Navigation drawer: result of loading the user's portrait.
 */
public interface MyNavigationView {
    void onGetPortraitSuccess();
    void onGetPortraitFailed(int errorId, boolean errorSrc);
}

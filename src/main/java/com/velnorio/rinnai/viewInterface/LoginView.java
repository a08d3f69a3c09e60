package com.velnorio.rinnai.viewInterface;

/**
 * Login screen: saved credentials are filled in for auto login, and the result comes back here.
 */
public interface LoginView {
    void setUsername(String username);
    void setPassword(String password);
    void setKeepSignedIn(boolean keepSignedIn);
    boolean getKeepSignedIn();
    void hideWelcomePage();
    void onLoginSuccess();
    void onLoginFailed(int errorCode, boolean isDialog, String message);
    void onError(String errorMessage);
}

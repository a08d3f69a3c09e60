/*
 * Login callback: success carries the user and gateway; failure carries message and code.
 */
package com.velnorio.core;

import com.velnorio.model.Gateway;
import com.velnorio.model.User;

public interface OnLoginListener {
    public void onSuccess(User user,Gateway gateway);
    public void onFailed(String errorMessage,String error_code);
}

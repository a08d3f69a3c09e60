/*
 * Typed result callback: data on success; code, message and a flag on failure.
 */
package com.velnorio.core.biz;

public interface ActionCallBackListener<T> {
    public void onSuccess(T data);
    public void onFailed(int errorCode, String message, boolean onTableOperationError);
}

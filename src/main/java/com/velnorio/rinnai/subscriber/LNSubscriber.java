/*
 * Adapts an RxJava Subscriber to ApiResponse streams. onNext branches on the response status and
 * calls either onSuccess or onFail. onError logs the throwable and reports error string 105
 * through onFail. onCompleted does nothing.
 */
package com.velnorio.rinnai.subscriber;

import com.velnorio.api.ApiResponse;
import com.velnorio.core.constant.ErrorEvents;
import com.velnorio.rinnai.util.LogUtil;

import java.net.UnknownHostException;

import rx.Subscriber;

public abstract class LNSubscriber<T> extends Subscriber<ApiResponse<T>> {
    private String TAG = getClass().getSimpleName();


    protected abstract void onFail(String message);

    protected abstract void onSuccess(T t);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(TAG, e.getMessage());
        if (e instanceof UnknownHostException) {
            onFail(ErrorEvents.getErrorStr(105));
        } else {
            onFail(ErrorEvents.getErrorStr(105));
        }
    }

    @Override
    public void onNext(ApiResponse<T> response) {
        // Only the message payload of a successful response reaches onSuccess; a failed one is
        // reported by looking up its error_code in ErrorEvents.
        if (response.isStatus()) {
            onSuccess(response.getMessage());
        } else {
            int errorCode = response.getError_code();
            LogUtil.e(TAG, "errorCode==" + errorCode);
            onFail(ErrorEvents.getErrorStr(errorCode));
        }
    }
}

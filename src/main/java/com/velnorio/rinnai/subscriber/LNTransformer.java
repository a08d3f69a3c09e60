/*
 * Implements RxJava's Observable.Transformer with ApiResponse<T> as its input type and T as its
 * output type.
 */
package com.velnorio.rinnai.subscriber;

import com.velnorio.api.ApiResponse;

import rx.Observable;

/**
 * 类描述：将 ApiResponse<T> 转化成 T
 */

public class LNTransformer<T> implements Observable.Transformer<ApiResponse<T>, T> {

    @Override
    public Observable<T> call(Observable<ApiResponse<T>> apiResponseObservable) {
        return null;
    }
}

package com.dradafen.sdk.common;

/**
 * Result of an SDK call: onSuccess with the data, or onError with the cloud's or the SDK's error
 * code and message.
 */
public interface ResultCallBack<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}

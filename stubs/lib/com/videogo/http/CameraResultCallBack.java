// Stand-in for the EZVIZ camera module's request callback.
package com.videogo.http;

public interface CameraResultCallBack<T> {
    void onSuccess(T result);

    void onError(String code, String msg);
}

// Stand-in for OkGo 3's callback base: what execute() calls, in order, on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Before the call is built, so headers added here are sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    /** Any answer from the server other than 404 and 5xx, whatever its status. */
    public abstract void onSuccess(Response<T> response);

    /** No answer (getRawResponse() is null), a 404 or 5xx, or a body that could not be read. */
    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Runs on the network thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}

/*
 * Handles a list query response: when the throwable is null, the body and stored deviceId go to a
 * new worker thread running ListQueryRunnable, which later reports the built list through this
 * callback's ResultCallBack. When a throwable is present, data and msg go straight to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;

public class AsyncQueryCallback extends RequestCallback {

    /**
     * ListQueryRunnable passes this as the second argument of handleHomeList.
     */
    public final int deviceId;
    public final ResultCallBack callback;

    public AsyncQueryCallback(HttpManager httpManager, int deviceId, ResultCallBack resultCallBack) {
        this.deviceId = deviceId;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        try {
            if (throwable == null) {
                // The response is processed on a worker thread
                new Thread(new ListQueryRunnable(this, data)).start();
            } else {
                this.callback.onError(data, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

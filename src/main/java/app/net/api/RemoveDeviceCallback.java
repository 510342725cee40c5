/*
 * Tells the caller's ResultCallBack how a removal request ended. On success one GroupDataManager
 * deletion runs first; on failure the response and message are forwarded unchanged.
 */
package app.net.api;

import app.manager.data.GroupDataManager;
import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * On success, passes deviceId to deleteGroupById before reporting; the reply body is not read.
 */
public class RemoveDeviceCallback extends RequestCallback {
    public final ResultCallBack callback;
    public final int deviceId;

    public RemoveDeviceCallback(HttpManager httpManager, int deviceId, ResultCallBack callback) {
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            // The local deletion runs before onSuccess, so the change is already applied when the
            // caller is notified.
            GroupDataManager.getInstance().deleteGroupById(deviceId);
            callback.onSuccess(null);
        } else {
            callback.onError(response, message);
        }
    }
}

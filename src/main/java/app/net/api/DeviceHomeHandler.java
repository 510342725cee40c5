/*
 * Reports a payload-free outcome and, on success, tells ListenerRegistry that the home with the
 * stored homeId changed. The notification runs after the callback and also when the callback is
 * null. On failure no listener is notified.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.device.command.ListenerRegistry;
import app.net.http.RequestCallback;

public class DeviceHomeHandler extends RequestCallback {
    public final ResultCallBack callback;
    public final int homeId;

    public DeviceHomeHandler(HttpManager manager, ResultCallBack callback, int homeId) {
        this.callback = callback;
        this.homeId = homeId;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            ListenerRegistry.getInstance().onHomeDataChanged(homeId);
        } else {
            if (callback != null) {
                callback.onError(data, message);
            }
        }
    }
}

/*
 * Reports a payload-free outcome and, on success, subscribes MqttManager2 to the home topic for
 * the stored localId. The subscription follows onSuccess and happens even without a callback.
 * Failures only reach onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import app.net.http.RequestCallback;
import app.mqtt.MqttManager2;

public class DeviceLocalHandler extends RequestCallback {
    public final ResultCallBack callback;
    public final int localId;

    public DeviceLocalHandler(HttpManager manager, ResultCallBack callback, int localId) {
        this.callback = callback;
        this.localId = localId;
    }

    @Override
    public void handleError(Throwable throwable, String data, String message) {
        if (throwable == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            MqttManager2.getInstance().subscribeHomeTopic(localId);
        } else {
            if (callback != null) {
                callback.onError(data, message);
            }
        }
    }
}

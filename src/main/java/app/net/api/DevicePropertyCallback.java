/*
 * Handles the response of a device-property request. On success it parses the returned JSON into
 * an ordered string map, stores that map on the cached device with the given id, and reports
 * success. On failure it forwards the error data and message to the caller's callback.
 */
package app.net.api;

import app.net.body.RequestBodyUtil;
import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.LinkedHashMap;

public class DevicePropertyCallback extends RequestCallback {
    public final ResultCallBack callback;
    public final int deviceId;

    @Override
    public void handleError(Throwable t, String data, String errorMsg) {
        // 无异常时 data 为返回的数据
        if (t == null) {
            // The map is a LinkedHashMap, so entries keep their insertion order.
            LinkedHashMap<String, String> map = RequestBodyUtil.parseLinkedHashMap(RequestBodyUtil.parseJsonObject(data));
            DeviceModel deviceById = DeviceDataManager.getInstance().getDeviceById(deviceId);
            if (deviceById != null) {
                deviceById.setDeviceProperty(map);
            }
            // Success is reported with a null result whether or not the device was found in the
            // cache. callback is used without a null check, so it must be set.
            callback.onSuccess(null);
        } else {
            callback.onError(data, errorMsg);
        }
    }

    /**
     * The HttpManager argument is not stored.
     */
    public DevicePropertyCallback(HttpManager httpManager, int deviceId, ResultCallBack resultCallBack) {
        this.deviceId = deviceId;
        this.callback = resultCallBack;
    }
}

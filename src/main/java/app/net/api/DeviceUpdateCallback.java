/*
 * Applies a confirmed icon and name change to the cached DeviceModel for deviceId, then reports
 * null success. Otherwise it forwards data and msg to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;

public class DeviceUpdateCallback extends RequestCallback {

    public final int deviceId;
    public final String deviceIcon;
    public final String deviceName;
    public final ResultCallBack callback;

    /**
     * Icon and name are written exactly as given, including null values, since neither is checked.
     */
    public DeviceUpdateCallback(HttpManager httpManager, int deviceId, String deviceIcon, String deviceName, ResultCallBack resultCallBack) {
        this.deviceId = deviceId;
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
            int deviceId = this.deviceId;
            String deviceIcon = this.deviceIcon;
            String deviceName = this.deviceName;
            DeviceModel deviceModel = deviceDataManager.getDeviceById(deviceId);
            // An id absent from DeviceDataManager is skipped silently, yet the caller still
            // receives onSuccess.
            if (deviceModel != null) {
                deviceModel.setDeviceIcon(deviceIcon);
                deviceModel.setDeviceName(deviceName);
            }
            this.callback.onSuccess(null);
        } else {
            this.callback.onError(data, msg);
        }
    }
}

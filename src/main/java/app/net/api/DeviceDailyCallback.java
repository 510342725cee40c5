/*
 * Applies a confirmed daily-flag change. A null throwable means success: the cached DeviceModel
 * for deviceId gets the flag, and the ResultCallBack receives null. Otherwise data and msg are
 * forwarded to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;

public class DeviceDailyCallback extends RequestCallback {

    public final int deviceId;
    public final boolean daily;
    public final ResultCallBack callback;

    public DeviceDailyCallback(HttpManager httpManager, int deviceId, boolean daily, ResultCallBack resultCallBack) {
        this.deviceId = deviceId;
        this.daily = daily;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
            int deviceId = this.deviceId;
            // The model stores the flag as an int, so true becomes 1 and false becomes 0.
            int daily = this.daily ? 1 : 0;
            DeviceModel deviceModel = deviceDataManager.getDeviceById(deviceId);
            // A device missing from the cache is skipped, but success is still reported below.
            if (deviceModel != null) {
                deviceModel.setDaily(daily);
            }
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}

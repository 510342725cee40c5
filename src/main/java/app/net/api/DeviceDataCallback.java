/*
 * Parses a successful reply as DeviceData and builds a DeviceModel from it with SdkCore's current
 * user, home and country code. The model is registered with DeviceDataManager and then returned
 * through onSuccess.
 */
package app.net.api;

import app.sdk.SdkCore;
import app.manager.data.HomeDataManager;
import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;
import app.util.GsonHolder;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceDataCallback extends RequestCallback {
    public final ResultCallBack callback;

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            DeviceModel device;
            try {
                // Parsing, model creation and registration share one catch. A failure at any of
                // these steps reports the exception message and returns before onSuccess. This
                // includes a failure inside addDeviceAndOnline after the model was already built.
                DeviceData deviceData = GsonHolder.gson.fromJson(response, DeviceData.class);
                device = HomeDataManager.getInstance().createDeviceModel(SdkCore.getInstance().getUserId(), SdkCore.getInstance().getHomeId(), SdkCore.getInstance().getCountryCodeNumber(), deviceData);
                DeviceDataManager.getInstance().addDeviceAndOnline(device);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(response, e.getMessage());
                return;
            }
            callback.onSuccess(device);
        } else {
            callback.onError(response, message);
        }
    }

    public DeviceDataCallback(HttpManager httpManager, ResultCallBack callback) {
        this.callback = callback;
    }
}

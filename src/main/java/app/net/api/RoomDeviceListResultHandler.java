/*
 * On success, applies the device map captured at construction to DeviceDataManager's rooms,
 * reports onSuccess(null) and then tells ListenerRegistry that the room device list changed. On
 * failure the map is not applied and only onError runs.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import app.cmd.packet.DeviceDataManager;
import app.device.command.ListenerRegistry;

import java.util.Map;

public class RoomDeviceListResultHandler extends app.net.http.RequestCallback {
    public final Map deviceMap;
    public final ResultCallBack callback;

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            DeviceDataManager.getInstance().updateRooms(deviceMap);
            callback.onSuccess(null);
            ListenerRegistry.getInstance().onRoomDeviceListChanged();
            return;
        }
        callback.onError(data, msg);
    }

    public RoomDeviceListResultHandler(HttpManager httpManager, Map deviceMap, ResultCallBack callBack) {
        this.deviceMap = deviceMap;
        this.callback = callBack;
    }
}

package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import app.cmd.packet.DeviceDataManager;
import app.device.command.ListenerRegistry;

import java.util.Map;

public class RoomDeviceListResultHandler extends app.net.http.RequestCallback {
    public final Map deviceMap;
    public final ResultCallBack callback;

    /**
     * On success, local rooms are updated from the map given at construction, not from the
     * response; the callback runs before room listeners are notified.
     */
    @Override
    public void handleError(Throwable th, String str, String str2) {
        if (th == null) {
            DeviceDataManager.getInstance().updateRooms(deviceMap);
            callback.onSuccess(null);
            ListenerRegistry.getInstance().onRoomDeviceListChanged();
            return;
        }
        callback.onError(str, str2);
    }

    public RoomDeviceListResultHandler(HttpManager httpManager, Map map, ResultCallBack callBack) {
        this.deviceMap = map;
        this.callback = callBack;
    }
}

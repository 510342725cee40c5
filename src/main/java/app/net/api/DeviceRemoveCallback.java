/*
 * Updates local home, device and room state for deviceId and groupId once the server confirms,
 * then reports null success. A throwable sends data and msg to onError.
 */
package app.net.api;

import app.cmd.packet.DeviceDataManager;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.net.http.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;

public class DeviceRemoveCallback extends RequestCallback {

    public final int deviceId;
    public final int groupId;
    public final ResultCallBack callback;

    public DeviceRemoveCallback(HttpManager httpManager, int deviceId, int groupId, ResultCallBack resultCallBack) {
        this.deviceId = deviceId;
        this.groupId = groupId;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            // Lowers the count tracked under deviceId by one, then looks up the gateway id the
            // move below needs.
            HomeDataManager.getInstance().changeRoomCount(this.deviceId, -1);
            int gatewayIdOfHome = RoomManager.getInstance().getGatewayIdOfHome(this.deviceId);
            // The gateway id is fetched before removeRoom runs, so that lookup still sees the
            // current room data.
            DeviceDataManager.getInstance().moveDeviceToRoom(this.deviceId, this.groupId, gatewayIdOfHome);
            RoomManager.getInstance().removeRoom(this.groupId);
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}

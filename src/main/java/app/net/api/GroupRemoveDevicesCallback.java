/*
 * Updates local state after devices linked to groupId are removed. On success it lowers the count
 * for groupId by the number of ids and looks up its gateway id. Then, for each id in order, it
 * calls moveDeviceToRoom and RoomManager.removeRoom, and finally reports null success. A throwable
 * goes to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import app.cmd.packet.DeviceDataManager;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.net.http.RequestCallback;

public class GroupRemoveDevicesCallback extends RequestCallback {

    public final int groupId;
    public final int[] deviceIds;
    public final ResultCallBack callback;

    public GroupRemoveDevicesCallback(HttpManager httpManager, int groupId, int[] deviceIds, ResultCallBack resultCallBack) {
        this.groupId = groupId;
        this.deviceIds = deviceIds;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            // With three ids the count for groupId changes by -3; an empty array changes it by 0
            // and the loop does nothing.
            HomeDataManager.getInstance().changeRoomCount(this.groupId, -this.deviceIds.length);
            int gatewayIdOfHome = RoomManager.getInstance().getGatewayIdOfHome(this.groupId);
            List list = new ArrayList();
            for (int i = 0; i < this.deviceIds.length; i++) {
                int deviceId = this.deviceIds[i];
                list.add(Integer.valueOf(deviceId));
                DeviceDataManager.getInstance().moveDeviceToRoom(this.groupId, deviceId, gatewayIdOfHome);
                RoomManager.getInstance().removeRoom(deviceId);
            }
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}

/*
 * On success, writes the new name and icon into the RoomModel that RoomManager holds for roomId,
 * then reports null success. A throwable forwards data and msg to onError.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import app.manager.data.RoomManager;
import app.net.http.RequestCallback;

public class RoomUpdateCallback extends RequestCallback {

    public final int roomId;
    public final String roomName;
    public final String roomIcon;
    public final ResultCallBack callback;

    /**
     * Takes roomName before roomIcon, the reverse of DeviceUpdateCallback's icon-then-name order.
     */
    public RoomUpdateCallback(HttpManager httpManager, int roomId, String roomName, String roomIcon, ResultCallBack resultCallBack) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomIcon = roomIcon;
        this.callback = resultCallBack;
    }

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            RoomManager roomManager = RoomManager.getInstance();
            int roomId = this.roomId;
            String roomName = this.roomName;
            String roomIcon = this.roomIcon;
            RoomModel roomModel = roomManager.getRoom(roomId);
            // Rooms not found in RoomManager are skipped, but the caller is still told the update
            // succeeded.
            if (roomModel != null) {
                roomModel.setRoomName(roomName);
                roomModel.setRoomIcon(roomIcon);
            }
            this.callback.onSuccess(null);
            return;
        }
        this.callback.onError(data, msg);
    }
}

/*
 * Turns the add-room response into a locally stored room. On success it raises the home's room
 * count and builds a RoomModel from the home id, name and icon given to the constructor, plus the
 * parsed room id and the stored user id. It saves the room through RoomManager and hands it to the
 * callback. On failure it only forwards the code and message.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.RoomModel;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.util.SpUtil;

public class AddRoomResultHandler extends app.net.http.RequestCallback {
    public final ResultCallBack callback;
    public final int homeId;
    public final String roomIcon;
    public final String roomName;

    /**
     * On success data must be the new room id in decimal; Integer.parseInt throws otherwise, after
     * the room count was already raised.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            HomeDataManager.getInstance().changeRoomCount(homeId, 1);
            int roomId = Integer.parseInt(data);
            // The user id comes from shared preferences under data_user_uid, and is 0 when no
            // value was ever stored.
            int userId = ((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0)).intValue();
            RoomModel roomModel = new RoomModel();
            roomModel.setUserId(userId);
            roomModel.setHomeId(homeId);
            roomModel.setRoomId(roomId);
            roomModel.setRoomName(roomName);
            roomModel.setRoomIcon(roomIcon);
            roomModel.setCreateTime(System.currentTimeMillis());
            roomModel.setRoomType(2);
            roomModel.setSortNum(RoomManager.getInstance().nextSortNum());
            LogUtil.i("HttpManager", "addRoom  sortNum=" + roomModel.getSortNum());
            // Saving happens before onSuccess, so a listener that reads RoomManager inside the
            // callback already finds the new room.
            RoomManager.getInstance().saveRoom(roomModel);
            callback.onSuccess(roomModel);
            return;
        }
        callback.onError(data, msg);
    }

    public AddRoomResultHandler(HttpManager httpManager, int homeId, String roomName, String roomIcon, ResultCallBack callBack) {
        this.homeId = homeId;
        this.roomName = roomName;
        this.roomIcon = roomIcon;
        this.callback = callBack;
    }
}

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
     * On success str must be the new room id in decimal; Integer.parseInt throws otherwise, after
     * the room count was already raised.
     */
    @Override
    public void handleError(Throwable th, String str, String str2) {
        if (th == null) {
            HomeDataManager.getInstance().changeRoomCount(homeId, 1);
            int parseInt = Integer.parseInt(str);
            // The stored user id defaults to 0 when none is saved.
            int intValue = ((Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0)).intValue();
            RoomModel roomModel = new RoomModel();
            roomModel.setUserId(intValue);
            roomModel.setHomeId(homeId);
            roomModel.setRoomId(parseInt);
            roomModel.setRoomName(roomName);
            roomModel.setRoomIcon(roomIcon);
            roomModel.setCreateTime(System.currentTimeMillis());
            roomModel.setRoomType(2);
            roomModel.setSortNum(RoomManager.getInstance().nextSortNum());
            LogUtil.i("HttpManager", "addRoom  sortNum=" + roomModel.getSortNum());
            RoomManager.getInstance().saveRoom(roomModel);
            // The callback receives the locally built model, not a copy from the server.
            callback.onSuccess(roomModel);
            return;
        }
        callback.onError(str, str2);
    }

    public AddRoomResultHandler(HttpManager httpManager, int i, String str, String str2, ResultCallBack callBack) {
        this.homeId = i;
        this.roomName = str;
        this.roomIcon = str2;
        this.callback = callBack;
    }
}

/*
 * Completes an add-room request. On success it saves the new room through RoomManager, raises the
 * home's room count by one and moves the chosen devices into the room before reporting success.
 * The reply only supplies roomId; the name, icon, home and device ids come from the constructor. A
 * non-null Throwable skips every local change and forwards the response and message to onError.
 */
package app.net.api;

import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.cmd.packet.DeviceDataManager;
import app.net.http.RequestCallback;
import app.util.SpUtil;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRoomCallback extends RequestCallback {
    public final ResultCallBack callback;
    public final List deviceIds;
    public final int homeId;
    public final String roomIcon;
    public final String roomName;

    @Override
    public void handleError(Throwable t, String response, String message) {
        if (t == null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int roomId = jsonObject.getInt("roomId");
                // The user id is read from stored preferences under data_user_uid, with 0 as the
                // default; the cast assumes the stored value is an Integer.
                int userId = (Integer) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0);
                // This runs only after roomId was parsed, so a reply without roomId leaves the
                // room count untouched.
                HomeDataManager.getInstance().changeRoomCount(homeId, 1);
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
                RoomManager.getInstance().saveRoom(roomModel);
                // deviceIds is a raw List, so each element is cast to Integer inside the loop. Ids
                // with no known device are skipped. The room id is set on the model that
                // getDeviceById returns.
                for (Integer deviceId : (List<Integer>) deviceIds) {
                    DeviceModel device = DeviceDataManager.getInstance().getDeviceById(deviceId);
                    if (device != null) {
                        device.setRoomId(roomId);
                    }
                }
                callback.onSuccess(null);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure reports the original response and message, not the JSON
                // exception text.
                callback.onError(response, message);
            }
        } else {
            callback.onError(response, message);
        }
    }

    public AddRoomCallback(HttpManager httpManager, int homeId, String roomName, String roomIcon, List deviceIds, ResultCallBack callback) {
        this.homeId = homeId;
        this.roomName = roomName;
        this.roomIcon = roomIcon;
        this.deviceIds = deviceIds;
        this.callback = callback;
    }
}

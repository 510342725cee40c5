/*
 * After a successful request, moves the app onto the home given at construction. It clears TCP
 * data, points SdkCore and HomeDataManager at that home, and resets the room, device and group
 * caches. It then sets the SDK room id from RoomManager. onSuccess(null) is called only when every
 * step finished, and a failed request forwards its code and message unchanged.
 */
package app.net.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.tcp.TcpManager;
import app.cmd.packet.DeviceDataManager;
import app.manager.data.GroupDataManager;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.sdk.SdkCore;

import java.util.List;

public class HomeRemoveResultHandler extends app.net.http.RequestCallback {
    public final int homeId;
    public final ResultCallBack callback;

    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            try {
                TcpManager.getInstance().cleanTcpData();
                SdkCore.getInstance().setHomeId(homeId);
                HomeModel homeById = HomeDataManager.getInstance().getHomeById(homeId);
                HomeDataManager.getInstance().setCurrentHome(homeById);
                RoomManager.getInstance().reset();
                DeviceDataManager.getInstance().reset();
                // Reset the cached group data
                GroupDataManager groupDataManager = GroupDataManager.getInstance();
                List<GroupModel> groupList = groupDataManager.groupList;
                // If groupList is already null, the GroupDataManager singleton is left in place.
                // Otherwise the list, the index map and the static instance are all dropped
                // together.
                if (groupList != null) {
                    groupList.clear();
                    groupDataManager.groupIndexMap.clear();
                    groupDataManager.groupList = null;
                    GroupDataManager.instance = null;
                }
                SdkCore.getInstance().setRoomId(RoomManager.getInstance().getFirstGatewayId());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(data, e.getMessage());
                return;
            }
            callback.onSuccess(null);
            return;
        }
        callback.onError(data, msg);
    }

    public HomeRemoveResultHandler(HttpManager httpManager, int homeId, ResultCallBack callBack) {
        this.homeId = homeId;
        callback = callBack;
    }
}

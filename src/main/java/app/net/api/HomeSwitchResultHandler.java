/*
 * Handles a reply whose JSON holds an IdInfo. On success the home given at construction is deleted
 * locally, and if the reply names a nonzero id the app moves onto that home. Moving means
 * unsubscribing the old home's topic, clearing TCP data and pointing SdkCore and HomeDataManager
 * at the new id. It then resets the room, device and group caches and finally takes the room id
 * from RoomManager. The callback receives the new home id, or 0 when none was given.
 */
package app.net.api;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IdInfo;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.tcp.TcpManager;
import app.cmd.packet.DeviceDataManager;
import app.manager.data.GroupDataManager;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.mqtt.MqttManager2;
import app.sdk.SdkCore;

import java.util.List;

public class HomeSwitchResultHandler extends app.net.http.RequestCallback {
    public final int homeId;
    public final ResultCallBack callback;

    /**
     * A null throwable means success and data is the response JSON; otherwise data and msg carry
     * the error code and message.
     */
    @Override
    public void handleError(Throwable throwable, String data, String msg) {
        if (throwable == null) {
            // IdInfoTypeToken gives Gson the target type. Malformed JSON throws here, before any
            // local state changes.
            IdInfo idInfo = new Gson().fromJson(data, new IdInfoTypeToken(this).getType());
            HomeDataManager.getInstance().deleteHomeById(homeId);
            int newHomeId = 0;
            // Example: a parsed id of 5 switches to home 5 and reports 5. A null IdInfo or an id
            // of 0 skips the switch and reports 0, after the deletion.
            if (idInfo != null && idInfo.getId() != 0) {
                newHomeId = idInfo.getId();
                // Unsubscribes the removed home's topic before the SDK moves to home newHomeId.
                MqttManager2.getInstance().unsubscribeHomeTopic(homeId);
                TcpManager.getInstance().cleanTcpData();
                SdkCore.getInstance().setHomeId(newHomeId);
                HomeModel homeById = HomeDataManager.getInstance().getHomeById(newHomeId);
                HomeDataManager.getInstance().setCurrentHome(homeById);
                RoomManager.getInstance().reset();
                DeviceDataManager.getInstance().reset();
                // Reset the cached group data
                GroupDataManager groupDataManager = GroupDataManager.getInstance();
                List<GroupModel> groupList = groupDataManager.groupList;
                if (groupList != null) {
                    groupList.clear();
                    groupDataManager.groupIndexMap.clear();
                    groupDataManager.groupList = null;
                    GroupDataManager.instance = null;
                }
                SdkCore.getInstance().setRoomId(RoomManager.getInstance().getFirstGatewayId());
            }
            this.callback.onSuccess(Integer.valueOf(newHomeId));
            return;
        }
        this.callback.onError(data, msg);
    }

    public HomeSwitchResultHandler(HttpManager httpManager, int homeId, ResultCallBack callBack) {
        this.homeId = homeId;
        this.callback = callBack;
    }
}

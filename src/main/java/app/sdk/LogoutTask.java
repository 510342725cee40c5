/*
 * Tears down a signed-in session when run; SdkCore.logout runs it on a new thread. It deletes the
 * saved avatar file, removes stored user keys, and stops heartbeat, MQTT and TCP. It then empties
 * the cached device, room and home lists and drops their singletons, cancels any pending OSS token
 * request, and closes the sig-mesh instance. Everything sits inside one try block, so an exception
 * at any step prints a stack trace and skips every later step.
 */
package app.sdk;

import app.cmd.packet.DeviceDataManager;
import app.device.command.HeartManager;
import app.device.command.LocalDataDao;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.mqtt.MqttManager;
import app.net.body.RequestBodyUtil;
import app.oss.OssManager;
import app.util.SpUtil;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.List;

import retrofit2.Call;

public class LogoutTask implements Runnable {
    @Override
    public void run() {

        try {
            // The uid has to be read here, before data_user_uid is removed a few lines below;
            // otherwise the stored user could no longer be looked up.
            int uid = (int) SpUtil.getValue(SpUtil.appContext, "data_user_uid", 0);
            UserModel findUser = LocalDataDao.getInstance().findUser(uid);
            // When no stored user matches the uid, null is passed as the icon URL.
            RequestBodyUtil.deleteAvatarFile(SdkCore.getApplication(), findUser == null ? null : findUser.getIconUrl());

            SpUtil.remove("data_user_token");
            SpUtil.remove("data_user_hid");
            SpUtil.remove("data_user_rid");
            SpUtil.remove("data_user_uid");
            SpUtil.remove("DATA_USER_OSS_TOKEN");

            HeartManager.getInstance().onDestroy();

            MqttManager.getInstance().destroy();

            TcpManager.getInstance().cleanTcpData();

            // reset cached devices
            DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
            List<DeviceModel> deviceList = deviceDataManager.deviceList;
            // The singleton is dropped only when its list was non-null; otherwise the existing
            // instance stays and only its syncing flag is reset below.
            if (deviceList != null) {
                deviceList.clear();
                deviceDataManager.deviceIndexMap.clear();
                deviceDataManager.deviceList = null;
                DeviceDataManager.instance = null;
            }
            try {
                // This still targets the instance fetched above, even if the static reference was
                // just cleared. The inner try keeps a failure here from aborting the room, home
                // and OSS cleanup.
                deviceDataManager.syncing.set(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // reset cached rooms
            RoomManager roomManager = RoomManager.getInstance();
            List<RoomModel> roomList = roomManager.rooms;
            if (roomList != null) {
                roomList.clear();
                roomManager.roomIndex.clear();
                roomManager.rooms = null;
                RoomManager.INSTANCE = null;
            }

            // reset cached homes
            HomeDataManager homeDataManager = HomeDataManager.getInstance();
            List<HomeModel> homeList = homeDataManager.homeList;
            if (homeList != null) {
                homeList.clear();
                homeDataManager.homeIndexMap.clear();
                homeDataManager.homeList = null;
                HomeDataManager.instance = null;
            }

            // cancel a pending OSS request
            OssManager ossManager = OssManager.getInstance();
            Call<String> tokenCall = ossManager.tokenCall;
            if (tokenCall != null) {
                tokenCall.cancel();
            }
            // Unlike the list-based managers, the OSS flag and singleton are cleared whether or
            // not a request was pending.
            ossManager.requesting.set(false);
            OssManager.INSTANCE = null;

            SpUtil.remove("DATA_USER_OSS_TOKEN");
            SYSdk.getSigMeshInstance().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The SdkCore argument is not kept; run reads everything it needs from singletons and stored
     * values.
     */
    public LogoutTask(SdkCore sdkCore) {
    }
}

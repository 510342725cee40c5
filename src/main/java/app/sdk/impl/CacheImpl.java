/*
 * Answers cache queries from several local sources. Key-value settings go through SpUtil with the
 * app context, and the current user and home ids come from SdkCore. Rooms for the default-room
 * search come from LocalDataDao, while devices, groups, homes and rooms come from their own
 * manager singletons. Nothing is stored in this class, so each call reads the current state of
 * those sources. Id lookups return null whenever the manager returns null.
 */
package app.sdk.impl;

import app.cmd.packet.DeviceDataManager;
import app.device.command.LocalDataDao;
import app.manager.data.GroupDataManager;
import app.manager.data.HomeDataManager;
import app.manager.data.RoomManager;
import app.sdk.SdkCore;
import app.util.SpUtil;

import com.dradafen.sdk.cache.ICache;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

public class CacheImpl implements ICache {
    public CacheImpl() {
    }

    @Override
    public Object get(String key, Object defaultValue) {
        return SpUtil.getValue(SpUtil.appContext, key, defaultValue);
    }

    @Override
    public UserModel getUser() {
        // The user is looked up by whatever id SdkCore holds at the time of the call.
        return LocalDataDao.getInstance().findUser(SdkCore.getInstance().getUserId());
    }

    @Override
    public void put(String key, Object defaultValue) {
        // The parameter named defaultValue is the value stored under key.
        SpUtil.putValue(SpUtil.appContext, key, defaultValue);
    }

    @Override
    public int getCurrentHomeId() {
        return SdkCore.getInstance().getHomeId();
    }

    @Override
    public int getDefaultRoomId(int userId) {
        // The SdkCore user id is passed first and the argument second. The rooms are then scanned
        // in order, and the first with room type 1 wins; for example, rooms of types 0, 1, 1 give
        // the id of the second room.
        List<RoomModel> roomsDao = LocalDataDao.getInstance().listRooms(SdkCore.getInstance().getUserId(), userId);
        for (RoomModel room : roomsDao) {
            if (room.getRoomType() == 1) {
                return room.getRoomId();
            }
        }
        // Returns 0 when no room has type 1, including when the list is empty.
        return 0;
    }

    @Override
    public DeviceModel getDeviceForId(int deviceId) {
        // Returns whatever DeviceDataManager gives for the id, null included.
        DeviceModel deviceDao = DeviceDataManager.getInstance().getDeviceById(deviceId);
        if (deviceDao != null) {
            return deviceDao;
        }
        return null;
    }

    @Override
    public List<DeviceModel> getDeviceList() {
        return DeviceDataManager.getInstance().getDeviceList();
    }

    @Override
    public List<DeviceModel> getDeviceList(int homeId, int roomId) {
        // Devices are filtered by both home and room in DeviceDataManager.
        return DeviceDataManager.getInstance().getRoomDevices(homeId, roomId);
    }

    @Override
    public GroupModel getGroupForId(int groupId) {
        return GroupDataManager.getInstance().getGroupById(groupId);
    }

    @Override
    public List<GroupModel> getGroupList() {
        return GroupDataManager.getInstance().getGroupList();
    }

    @Override
    public HomeModel getHomeForId(int homeId) {
        HomeModel homeDao = HomeDataManager.getInstance().getHomeById(homeId);
        if (homeDao != null) {
            return homeDao;
        }
        return null;
    }

    @Override
    public List<HomeModel> getHomeList() {
        return HomeDataManager.getInstance().getHomeList();
    }

    @Override
    public RoomModel getRoomForId(int roomId) {
        RoomModel roomDao = RoomManager.getInstance().getRoom(roomId);
        if (roomDao != null) {
            return roomDao;
        }
        return null;
    }

    @Override
    public List<RoomModel> getRoomList(int homeId) {
        return RoomManager.getInstance().getRoomsByHome(homeId);
    }

    @Override
    public int getUserId() {
        return SdkCore.getInstance().getUserId();
    }
}

/*
 * Wraps LitePal queries, updates and deletes for the group, device, home, room and user models
 * behind a lazily created singleton. Queries filter on userId, homeId, roomId or deviceId columns
 * and pass each int argument as a string placeholder value. Methods taking an sqId or sqid act on
 * one row by its database id. The ById and ByRoomId deletes remove every row whose domain id
 * column matches, whatever its user or home.
 */
package app.device.command;

import app.sdk.SdkCore;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

import org.litepal.LitePal;

public class LocalDataDao {
    public static LocalDataDao instance;

    public LocalDataDao() {
        // getDatabase opens or creates the LitePal database up front, so the static LitePal calls
        // in the other methods find it ready.
        LitePal.getDatabase();
    }


    /**
     * The method is synchronized on the class, so two threads calling it at once cannot each build
     * an instance.
     */
    public synchronized static LocalDataDao getInstance() {
        if (instance == null)
            instance = new LocalDataDao();
        return instance;
    }

    public List<GroupModel> listGroups(int homeSqId) {
        // Filters by homeId only, so groups from every user in that home are returned.
        return LitePal.where("homeId = ?", homeSqId + "").find(GroupModel.class);
    }


    public List<DeviceModel> listDevices(int userSqId, int homeSqId) {
        return LitePal.where("userId = ? and homeId = ?", userSqId + "", homeSqId + "").find(DeviceModel.class);
    }


    public List<DeviceModel> queryDevice(int userSqId, int homeSqId, int did) {
        return LitePal.where("userId = ? and homeId = ? and deviceId= ?", userSqId + "",
                homeSqId + "", did + "").find(DeviceModel.class);
    }


    public void updateDevice(int sqid, DeviceModel deviceTemp) {
        // Writes into the row whose database id is sqid; this does not insert a row when none has
        // that id.
        deviceTemp.update(sqid);
    }

    /**
     * 更新群组信息
     */
    public void updateGroup(int sqid, GroupModel modifyGroup) {
        modifyGroup.update(sqid);
    }


    /**
     * 修改家庭信息
     */
    public void updateHome(int sqId, HomeModel homeModel) {
        homeModel.update(sqId);
    }

    /**
     * 修改区域信息
     */
    public void updateRoom(int sqId, RoomModel modifyRoom) {
        modifyRoom.update(sqId);
    }


    /**
     * 保存或更新一个设备
     */
    public void saveOrUpdateDevice(DeviceModel dm) {
        if (dm == null) {
            return;
        }
        LogUtil.d("DB", "saveOrUpdateDevice() called with: deviceModel = [" + dm.getDeviceId() + "]");
        // The key is the signed-in user id from SdkCore, not the model's own userId; a 0 id skips
        // the save entirely.
        int currentSqid = SdkCore.getInstance().getUserId();
        if (currentSqid == 0) {
            return;
        }
        // Updates rows that match both device id and current user id, or inserts a new row when
        // none match. For example, device 12 with user 5 looks for deviceId=12 and userId=5.
        dm.saveOrUpdate("deviceId=? and userId=?", "" + dm.getDeviceId(), "" + currentSqid);
    }

    public void saveOrUpdateUser(UserModel userModel) {
        // Looks up by the domain userId but updates by the found row's database id. A second call
        // with the same userId therefore updates the row instead of adding a duplicate, and a null
        // userModel throws here.
        UserModel tmp = findUser(userModel.getUserId());
        if (tmp == null)
            userModel.save();
        else
            userModel.update(tmp.getId());
    }


    /**
     * 根据房间Id查询房间信息
     *
     * @param sqUserId 用户的账号SqId
     * @param roomId   房间id
     * @return RoomModel
     */
    public RoomModel findRoom(int sqUserId, int roomId) {
        // Returns the first match or null; homeId is not part of the filter.
        return LitePal.where("userId = ? and  roomId = ?", sqUserId + "", roomId + "").findFirst(RoomModel.class);
    }

    /**
     * 查询用户所有的家庭列表
     *
     * @param sqUserId 用户的账号SqId
     * @return 家列表
     */
    public List<HomeModel> listHomes(int sqUserId) {
        return LitePal.where("userId = ?", sqUserId + "").find(HomeModel.class);
    }

    /**
     * 查询房间内所有的设备
     *
     * @param sqUserId 用户的sqId
     * @param sqHomeId 家庭的sqId
     * @param roomId   房间的roomId
     */
    public List<DeviceModel> listDevicesInRoom(int sqUserId, int sqHomeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ? ",
                sqUserId + "", sqHomeId + "", roomId + ""
        ).find(DeviceModel.class);
    }

    public void saveOrUpdateDeviceForUser(DeviceModel deviceModel1) {
        // Unlike saveOrUpdateDevice, keyed by the model's own userId, with no check for 0.
        deviceModel1.saveOrUpdate("deviceId = ? and userId = ?",
                String.valueOf(deviceModel1.getDeviceId()),
                String.valueOf(deviceModel1.getUserId()));
    }

    public UserModel findUser(int userId) {
        // findFirst gives null when nothing matches, and saveOrUpdateUser relies on that to choose
        // between save and update.
        return LitePal.where("userId = ?", userId + "").findFirst(UserModel.class);
    }

    /**
     * 查询某个家下面的所有区域列表
     *
     * @param sqUserId 账号的sqId
     * @param sqHomeId 家的sqId
     * @return 区域列表
     */
    public List<RoomModel> listRooms(int sqUserId, int sqHomeId) {
        return LitePal.where("userId = ? and homeId = ?", sqUserId + "", sqHomeId + "").find(RoomModel.class);
    }

    /**
     * 根据Id查询某个房间信息
     *
     * @param sqUserId 账号的sqId
     * @param sqHomeId 家的sqId
     * @param roomId   房间的id
     */
    public List<RoomModel> queryRoom(int sqUserId, int sqHomeId, int roomId) {
        return LitePal.where("userId = ? and homeId = ? and roomId = ?",
                sqUserId + "", sqHomeId + "", roomId + "").find(RoomModel.class);
    }

    /**
     * 删除设备，根据设备Id删除
     */
    public void deleteDevicesById(int did) {
        // Removes every row with this deviceId across all users and homes, unlike deleteDevice,
        // which removes the single row with that database id.
        LitePal.deleteAll(DeviceModel.class, "deviceId = ?", did + "");
    }

    public void deleteDevice(int sqDeviceId) {
        LitePal.delete(DeviceModel.class, sqDeviceId);
    }

    public void deleteGroupsById(int groupId) {
        LitePal.deleteAll(GroupModel.class, "groupId = ?", groupId + "");
    }

    public void deleteGroup(int sqGroupId) {
        LitePal.delete(GroupModel.class, sqGroupId);
    }

    public void deleteHomesById(int hid) {
        LitePal.deleteAll(HomeModel.class, "homeId = ?", hid + "");
    }

    public void deleteHome(int sqId) {
        LitePal.delete(HomeModel.class, sqId);
    }

    public void removeRoomByRoomId(int rid) {
        LogUtil.d("DB", "removeRoom() called with: rid = [" + rid + "]");
        // Removes every room row with this roomId, whatever its user or home; removeRoomById
        // removes one row by database id.
        LitePal.deleteAll(RoomModel.class, "roomId = ? ", rid + "");
    }

    public void removeRoomById(int sqid) {
        LogUtil.i("DB", "removeRoomById Room sqId=" + sqid);
        LitePal.delete(RoomModel.class, sqid);
    }
}

/*
 * Keeps the current home's devices in memory as a list sorted by creation time, plus a map from
 * device id to list position, with LocalDataDao storage behind both. Loading reads the current
 * user's and home's devices, sorts them, rebuilds the index and sets every local status to 9.
 * Server lists arrive through updateDevices, which adds or replaces each device, drops devices the
 * server no longer lists unless they are local, then sorts and reindexes again. getDeviceById
 * reads positions from the index map, so every removal or reordering must be followed by
 * rebuildIndex. Status setters can spread a gateway's status to devices whose main device id
 * equals the gateway's id.
 */
package app.cmd.packet;

import app.sdk.SdkCore;
import app.device.command.LocalDataDao;
import app.manager.data.RoomManager;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.litepal.LitePal;

/**
 * 设备数据管理
 */
public class DeviceDataManager {

    /**
     * Lazily created singleton. volatile lets the double-checked locking in getInstance see a
     * fully built object; reset sets it back to null so the next getInstance builds and loads a
     * fresh manager.
     */
    public volatile static DeviceDataManager instance; //设备数据管理实例

    /**
     * Null until loaded or after reset; getDeviceList reloads from storage whenever it finds null.
     */
    public List<DeviceModel> deviceList = null;
    /**
     * Maps getDeviceId() to a position in deviceList. It is only correct while no insert, removal
     * or sort has happened since the last rebuildIndex or addOrUpdateDevice.
     */
    public Map<Integer, Integer> deviceIndexMap = null;
    public AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * 获取设备数据管理实例
     */
    public static DeviceDataManager getInstance() {

        // The second null check inside the lock keeps two threads from both creating a manager.
        if (instance == null) {
            synchronized (DeviceDataManager.class) {
                if (instance == null) {
                    instance = new DeviceDataManager();
                }
            }
        }
        return instance;
    }

    public DeviceDataManager() {

        // Loading in the constructor means the first getInstance call reads storage for whatever
        // user and home SdkCore reports at that moment.
        loadDevices();
    }


    /**
     * 移除本地那些部分脏数据
     */
    public final void removeStaleDevices() {

        try {
            //本地设备列表
            final Set<DeviceModel> localDevices = new HashSet<>(getDeviceList());
            //需要移除的设备集合
            final List<DeviceModel> needRemovedSet = new ArrayList<>();

            for (DeviceModel deviceModel : getDeviceList()) {
                boolean needRemove = true;
                for (DeviceModel localDevice : localDevices) {
                    if (localDevice.getId() == deviceModel.getId()) {
                        needRemove = false;
                    }
                }
                if (needRemove) {
                    needRemovedSet.add(deviceModel);
                }
            }
            // Removal runs in a separate loop so the device list is not changed while the loop
            // above iterates it.
            for (DeviceModel model : needRemovedSet) {
                LogUtil.e("DeviceDataManager", "deleteDeviceById() called with: model = [" + model.getDeviceId() + "]");
                // Drops the device from memory and deletes its stored row by primary key. The
                // index map is not rebuilt here; loadDevices and updateDevices rebuild it
                // afterward.
                getDeviceList().remove(model);
                LocalDataDao.getInstance().deleteDevice(model.getId());
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failure partway leaves only some devices
            // removed.
            e.printStackTrace();
        }
    }

    /**
     * 清除本地数据，根据did超找到需要删除的脏数据
     */

    public void removeDevice(final int did) {
        int index;

        try {
            // Statuses are set before the removal because these setters find the device through
            // the index, which no longer holds it once it is removed.
            if (isGatewayDevice(did)) {
                getInstance().setDeviceStatusWithGateway(did, 9);
            }
            //这里主要是防止网关下子设备还保留着在线数据
            getInstance().setLocalStatusWithGateway(did, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 means the device is not in memory; in that case only the storage deletion below runs.
        if (deviceIndexMap.containsKey(did)) {
            index = deviceIndexMap.get(did);
        } else {
            index = -1;
        }
        if (index != -1) {
            // index is a primitive int, so this is List.remove(int), which removes by position
            // rather than by object.
            getDeviceList().remove(index);
            // Positions after the removed one shift down. For example, removing position 2 of 5
            // moves positions 3 and 4 to 2 and 3, so the map must be rebuilt.
            rebuildIndex(false);
        }
        // Runs even when the device was never in memory, so stored rows for this id are deleted
        // either way.
        LocalDataDao.getInstance().deleteDevicesById(did);

    }


    /**
     * 设备重置
     */
    synchronized public void reset() {
        // Clearing the static field makes the next getInstance create a new manager. Code that
        // still holds this object reloads lazily through getDeviceList.
        instance = null;
        deviceList = null;
        deviceIndexMap = null;
    }

    /**
     * 获取本地的设备集合
     */
    public List<DeviceModel> getLocalDevices() {
        // Returns a new list on each call, so callers can change it without touching the manager's
        // list.
        final List<DeviceModel> result = new ArrayList<>();
        for (final DeviceModel model : getDeviceList()) {
            //如果是本地设备
            if (model.isLocalDevice()) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 从内存中获取某个id的数据
     */
    public DeviceModel getDeviceById(final int did) {
        DeviceModel deviceModel;

        // Returns null before the index is built or for an unknown id. The lookup relies on the
        // map still matching list positions.
        if (deviceIndexMap != null && deviceIndexMap.containsKey(did)) {
            int index = getDeviceIndex(did);
            deviceModel = getDeviceList().get(index);
        } else {
            deviceModel = null;
        }
        return deviceModel;
    }

    /**
     * 获取指定homeId和roomId的设备
     */
    public List<DeviceModel> getRoomDevices(int hid, int rid) {
        List<DeviceModel> data;

        //如果要获取的是当前家庭的设备
        if (hid == SdkCore.getInstance().getHomeId()) {

            // For the current home, a room that RoomManager does not know yields an empty list
            // even if devices carry that room id.
            Map<Integer, Integer> roomIndex = RoomManager.getInstance().roomIndex;
            if (roomIndex != null && roomIndex.containsKey(rid)
                    && deviceList != null) {

                data = new ArrayList<>();
                // Reads the deviceList field directly, so a null list gives an empty result
                // instead of triggering a reload.
                for (DeviceModel model : deviceList) {
                    //如果是指定房间下的设备
                    if (model.getRoomId() == rid) {
                        data.add(model);
                    }
                }
            } else {
                data = new ArrayList<>();
            }

        } else {

            // Any other home is read straight from storage for the current user, not from memory.
            data = LocalDataDao.getInstance().listDevicesInRoom(SdkCore.getInstance().getUserId(), hid, rid);
        }
        return data;
    }

    /**
     * 用服务器下发的设备列表更新内存中的设备
     */
    public void updateDevices(final List<DeviceModel> list) {

        // Calling list.size() here means a null list throws before any update happens.
        LogUtil.i("DeviceDataManager", new StringBuilder("服务器的list的size list.size=[").append(list.size()).append("]").append(" 当前内存的的list size=[").append(getDeviceList().size()).append("]").toString());


        for (DeviceModel d : list) {
            // Known ids are replaced in place and new ones are appended; the list is only
            // re-sorted further below.
            addOrUpdateDevice(d);
        }

        //服务器设备集合不包含本地设备集合的设备,全部移除
        final List<Integer> removeDeviceIdList = new ArrayList<>();
        for (DeviceModel device : getDeviceList()) {
            // Membership depends on DeviceModel's equals. Local devices are kept even when the
            // server does not list them.
            if (!list.contains(device) && !device.isLocalDevice()) {
                // Ids are collected first and removed in a second loop, because removeDevice
                // changes the list being iterated here.
                removeDeviceIdList.add(device.getDeviceId());
            }
        }

        for (Integer did : removeDeviceIdList) {

            removeDevice(did);
        }

        //防止脏数据
        removeStaleDevices();

        //排序
        try {
            // Sorting reorders positions, so the rebuildIndex(false) that follows is required.
            // false keeps the local statuses already in memory.
            Collections.sort(getDeviceList(), new DeviceCreateTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        rebuildIndex(false);
    }

    /**
     * 更新设备所属房间信息
     */
    public void updateRooms(final Map<Integer, List<Integer>> updateRoomDevicesMap) {

        // Only changes devices held in memory, and ids not in memory are skipped. Nothing is
        // written to storage here.
        for (int roomId : updateRoomDevicesMap.keySet()) {
            List<Integer> deviceIds = updateRoomDevicesMap.get(roomId);

            for (int did : deviceIds) {
                DeviceModel device = getDeviceById(did);
                if (device != null) {
                    device.setRoomId(roomId);
                }
            }
        }
    }

    /**
     * 获取设备列表
     */
    public List<DeviceModel> getDeviceList() {
        if (deviceList == null) {
            loadDevices();
        }
        return deviceList;
    }


    /**
     * 自定义更新设备状态
     */
    public void setLocalStatus(final int did, int localStatus) {
        // Changes only this device's in-memory local status; an unknown id is ignored.
        LogUtil.d("DeviceDataManager", "updateDeviceAndGatewayLocalOnline() called with: did = [" + did + "], state = [" + localStatus + "]");
        DeviceModel model = getDeviceById(did);
        if (model != null) {
            model.setLocalStatus(localStatus);
        }

    }

    /**
     * 将非Mesh设备设为本地离线
     */
    public void markNonMeshOffline() {
        // Sets local status 9 on every non-mesh device. Errors are printed and swallowed.
        try {
            for (DeviceModel deviceModel : getDeviceList()) {

                if (!deviceModel.isMeshDevice()) {
                    deviceModel.setLocalStatus(9);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将Mesh设备设为本地离线
     */
    public void markBleDevicesOffline() {
        LogUtil.d("DeviceDataManager", "updateBleDeviceLocalOffline called");
        // Sets local status 9 on every device whose isMeshDevice() is true; the other devices are
        // left unchanged.
        for (DeviceModel deviceModel : getDeviceList()) {
            if (deviceModel.isMeshDevice()) {
                deviceModel.setLocalStatus(9);
            }
        }
    }

    /**
     * 更新设备在线状态
     */
    public void setDeviceOnlineState(final int did, int onlineState) {
        LogUtil.d("DeviceDataManager", "updateDeviceOnline() called with: did = [" + did + "], state = [" + onlineState + "]");
        DeviceModel deviceModel = getDeviceById(did);
        if (deviceModel != null) {
            deviceModel.setDeviceStatus(onlineState);

            // For devices where isGatewayBleDevice() is true, local status follows the new state.
            // State 9 copies 9, and state 1 copies the main device's local status; for example,
            // with main device 7 at local status 1, this device becomes 1.
            if (deviceModel.isGatewayBleDevice()) {
                if (onlineState == 9) {
                    deviceModel.setLocalStatus(9);
                } else if (onlineState == 1) {
                    DeviceModel mainDevice = getInstance().getDeviceById(deviceModel.getMainDeviceId());
                    if (mainDevice == null) {
                        // If the main device is not in memory, the device status is already set
                        // but local status stays unchanged.
                        return;
                    }
                    deviceModel.setLocalStatus(mainDevice.getLocalStatus());
                }
            }
        }

    }


    /**
     * 新增设备，同时更新设备为在线
     */
    synchronized public void addDeviceAndOnline(final DeviceModel deviceModel) {
        LogUtil.d("DeviceDataManager", "addDeviceAndOnline() called with: deviceModel = [" + deviceModel + "]");
        // Status is set before adding, so both the saved row and the replacement carry status 1.
        deviceModel.setDeviceStatus(1);

        addOrUpdateDevice(deviceModel);
    }

    /**
     * 添加一个设备
     */
    public synchronized void addOrUpdateDevice(final DeviceModel device) {

        // A known id keeps its list position, stored id and local status through replaceDevice.
        if (containsDevice(device.getDeviceId())) {
            replaceDevice(device);
        } else {
            LocalDataDao.getInstance().saveOrUpdateDevice(device);
            // The index is recorded as the size before the add, which equals the new element's
            // position. For example, with 4 devices the new one is stored at index 4.
            deviceIndexMap.put(device.getDeviceId(), getDeviceList().size());
            getDeviceList().add(device);
        }
    }

    /**
     * 新增，修改设备
     */
    synchronized public void saveDeviceForHome(DeviceModel device, int hid) {

        int uid = SdkCore.getInstance().getUserId();
        // More than one row can match the same user, home and device id.
        List<DeviceModel> list = LocalDataDao.getInstance().queryDevice(uid, hid, device.getDeviceId());
        int count = list == null ? 0 : list.size();

        if (count > 0) {
            // Duplicates collapse into the first row: with 3 matches, row 0 is updated and rows 1
            // and 2 are deleted.
            LocalDataDao.getInstance().updateDevice(list.get(0).getId(), device);
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    LocalDataDao.getInstance().deleteDevice(list.get(i).getId());
                }
            }
        } else {
            // No matching row, so the model is saved as a new record.
            device.save();
        }
    }

    /**
     * 容错处理,移除指定的设备
     */
    public void removeDevices(final List<Integer> removeDeviceList) {

        for (Integer did : removeDeviceList) {
            try {
                // Errors in the status updates are swallowed, so removeDevice still runs for each
                // id.
                if (isGatewayDevice(did)) {
                    getInstance().setDeviceStatusWithGateway(did, 9);
                }
                //这里主要是防止网关下子设备还保留着在线数据
                getInstance().setLocalStatusWithGateway(did, 9);
            } catch (Exception e) {
                e.printStackTrace();
            }

            removeDevice(did);
        }
    }

    /**
     * 同步指定家庭的设备信息,移除服务器上已不存在的设备
     */
    public void syncHomeDevices(final List<DeviceModel> source, final int hid) {
        // Writes the server's devices into storage for home hid, which may differ from the home
        // held in memory.
        for (DeviceModel d : source) {
            saveDeviceForHome(d, hid);
        }
        //需要移除的设备，这里针对的是来自服务器的同步，所以非本地数据
        final List<Integer> removeDeviceIdList = new ArrayList<>();

        int uid = SdkCore.getInstance().getUserId();
        List<DeviceModel> devices = LocalDataDao.getInstance().listDevices(uid, hid);

        for (DeviceModel device : devices) {
            // Reads back everything stored for this user and home, and marks for removal those the
            // server did not send, unless they are local.
            if (!source.contains(device) && !device.isLocalDevice()) {
                removeDeviceIdList.add(device.getDeviceId());
            }
        }
        for (Integer did : removeDeviceIdList) {
            // removeDevice also drops the device from memory if its id is indexed there, and it
            // deletes the stored rows.
            removeDevice(did);
        }
    }

    /**
     * 从数据库加载当前家庭的设备
     */
    public void loadDevices() {

        int uid = SdkCore.getInstance().getUserId();
        int hid = SdkCore.getInstance().getHomeId();
        // Replaces the in-memory list wholesale with the stored devices for the current user and
        // home.
        deviceList = LocalDataDao.getInstance().listDevices(uid, hid);
        //防止脏数据
        removeStaleDevices();

        //排序
        try {
            Collections.sort(getDeviceList(), new DeviceCreateTimeComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // true resets every local status to 9 on load.
        rebuildIndex(true);
    }

    /**
     * 重新生成devices index map
     */
    public final void rebuildIndex(boolean isLoad) {

        // A new map replaces the old one. If two devices share a device id, the later position
        // wins.
        deviceIndexMap = new HashMap<>();
        DeviceModel deviceModel;
        for (int i = 0; i < deviceList.size(); i++) {
            deviceModel = deviceList.get(i);
            if (isLoad) {
                //默认全部本地离线
                deviceModel.setLocalStatus(9);
            }
            deviceIndexMap.put(deviceModel.getDeviceId(), i);
        }

    }

    /**
     * 替换内存中的device
     */
    public final void replaceDevice(final DeviceModel model) {
        // The device id must already be in the index; otherwise getDeviceIndex returns -1 and
        // get(-1) throws IndexOutOfBoundsException.
        if (model != null) {
            int index = getDeviceIndex(model.getDeviceId());
            DeviceModel old = getDeviceList().get(index);
            int pkid = old.getId();

            // Mesh devices keep the attributes held in memory instead of taking the incoming ones.
            if (model.isMeshDevice()) {
                //蓝牙设备替换时继承内存中的设备属性
                model.setDeviceAttrs(old.getDeviceAttrs());
            }
            // 继承本地在线状态
            model.setLocalStatus(old.getLocalStatus());
            // Copying the stored primary key makes the update below target the existing row.
            model.setId(pkid);
            // The same position is reused, so the index map stays valid without a rebuild.
            getDeviceList().set(index, model);
            LocalDataDao.getInstance().updateDevice(pkid, model);
        }
    }


    /**
     * 判断内存里是否存在该deviceId
     */
    public boolean containsDevice(final int did) {

        // Returns false before the index has been built.
        if (deviceIndexMap != null) {
            return deviceIndexMap.containsKey(did);
        }
        return false;
    }

    /**
     * 自定义更新设备与网关状态
     */
    public void setLocalStatusWithGateway(final int did, int localStatus) {
        LogUtil.d("DeviceDataManager", "updateDeviceAndGatewayLocalOnline() called with: did = [" + did + "], state = [" + localStatus + "]");
        DeviceModel model = getDeviceById(did);
        if (model != null) {
            model.setLocalStatus(localStatus);
            //如果是网关设备
            if (isGatewayDevice(did)) {
                for (DeviceModel deviceModel : getDeviceList()) {
                    if (deviceModel.getMainDeviceId() == did) {
                        deviceModel.setLocalStatus(localStatus);
                    }
                }
            }

        }
    }

    /**
     * 根据具体状态更新设备与网关状态
     */
    public void setDeviceStatusWithGateway(final int did, int deviceStatus) {
        LogUtil.d("DeviceDataManager", "updateDeviceAndGatewayOnline() called with: did = [" + did + "], state = [" + deviceStatus + "]");
        // Same rule as setLocalStatusWithGateway, applied to device status: an unknown did changes
        // nothing.
        DeviceModel model = getDeviceById(did);
        if (model != null) {
            model.setDeviceStatus(deviceStatus);
            //如果是网关设备
            if (isGatewayDevice(did)) {
                for (DeviceModel deviceModel : getDeviceList()) {
                    if (deviceModel.getMainDeviceId() == did) {
                        deviceModel.setDeviceStatus(deviceStatus);
                    }
                }
            }
        }
    }

    /**
     * 判断内存里是否为网关设备
     */
    public boolean isGatewayDevice(final int did) {
        boolean isGateway = false;
        DeviceModel model = getDeviceById(did);
        if (model != null) {
            WirelessType type = model.getWirelessType();
            // Only these three wireless types count as gateways, and an id not in memory returns
            // false.
            if (type == WirelessType.BLE_GETAWAY ||
                    type == WirelessType.ZIGBEE_GATEWAY ||
                    type == WirelessType.BLE_AND_ZIGBEE_GATEWAY) {
                isGateway = true;
            }
        }
        return isGateway;
    }

    /**
     * 根据设备的本地ID获取设备数据
     */
    public DeviceModel getDeviceByLocalDid(int localDid){
        // Linear scan over the list that returns the first match, or null if none matches.
        for (DeviceModel deviceModel:getDeviceList()){
            if(deviceModel.getLocaDid() == localDid){
                return deviceModel;
            }
        }
        return null;
    }

    /**
     * Linear scan over the list; returns -1 when no device has this local id.
     */
    public int getDeviceIdByLocalDid(int localDid){
        for (DeviceModel deviceModel:getDeviceList()){
            if(deviceModel.getLocaDid() == localDid){
                return deviceModel.getDeviceId();
            }
        }
        return -1;
    }
    /**
     * 取设备的MainDeviceId
     * 默认为设备自己的did
     */
    public int getMainDeviceId(int did){
        DeviceModel model = getDeviceById(did);
        int id;
        // Falls back to did itself when the device is unknown or has main id 0. For example, did
        // 12 with main id 5 gives 5, and with main id 0 gives 12.
        if(model==null || model.getMainDeviceId() == 0){
            id = did;
        }else{
            id = model.getMainDeviceId();
        }
        return id;
    }

    /**
     * 取设备的LocalDid
     * 默认为设备自己的did
     */
    public int getLocalDid(int did){
        DeviceModel model = getDeviceById(did);
        int id;
        // Same fallback rule as getMainDeviceId, but for the local id.
        if(model==null || model.getLocaDid() == 0){
            id = did;
        }else{
            id = model.getLocaDid();
        }
        return id;
    }

    /**
     * 将某设备标为非法的
     */
    public void markIllegal(int did){
        DeviceModel deviceModel = getDeviceById(did);
        if(deviceModel!=null){
            // Moves the device to room 0 and flags it illegal, then saves it for the user.
            deviceModel.setRoomId(0);
            deviceModel.setIllegalDevice(true);
            LocalDataDao.getInstance().saveOrUpdateDeviceForUser(deviceModel);

            //测试
            DeviceModel storedModel = LitePal.find(DeviceModel.class,deviceModel.getId());
            if(storedModel!=null) {
                LogUtil.e("DeviceDataManager", new StringBuilder("------------------------------------\n")
                        .append("更新后 setIllegalDevice isCommonDevice=").append(storedModel.getDaily())
                        .append(" isLocalDevice=").append(storedModel.isLocalDevice())
                        .append(" isIllegalDevice=").append(storedModel.isIllegalDevice())
                        .append("\n------------------------------------").toString());
            }
        }
    }

    /**
     * 将某设备标为已注册
     */
    public void markLocalRegistered(int did){
        DeviceModel deviceModel = getDeviceById(did);
        if(deviceModel!=null){
            // Clears both the local and the illegal flag, then saves the device for the user; the
            // read-back below only logs.
            deviceModel.setLocalDevice(false);
            deviceModel.setIllegalDevice(false);
            LocalDataDao.getInstance().saveOrUpdateDeviceForUser(deviceModel);

            //测试
            DeviceModel storedModel = LitePal.find(DeviceModel.class,deviceModel.getId());
            if(storedModel!=null) {
                LogUtil.e("DeviceDataManager", new StringBuilder("------------------------------------\n")
                        .append("更新后 setLocalDeviceRegister isCommonDevice=").append(storedModel.getDaily())
                        .append(" isLocalDevice=").append(storedModel.isLocalDevice())
                        .append(" isIllegalDevice=").append(storedModel.isIllegalDevice())
                        .append("\n------------------------------------").toString());
            }
        }
    }

    /**
     * 获取某设备在内存中的index
     */
    public final int getDeviceIndex(final int did) {

        try {
            // Returns -1 when the map has not been built or does not hold the id.
            if (deviceIndexMap != null && deviceIndexMap.containsKey(did)) {
                return deviceIndexMap.get(did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return -1;
    }

    /**
     * 移动设备到新房间下
     */
    public void moveDeviceToRoom(int hid, int fromRoom, int toRoom) {

        // For the current home these are the in-memory objects themselves, so setRoomId changes
        // them directly. An unknown fromRoom yields an empty list and nothing moves.
        List<DeviceModel> childs = getRoomDevices(hid, fromRoom);
        if (childs != null) {

            for (DeviceModel device : childs) {
                //更新设备所属房间
                device.setRoomId(toRoom);

                if (hid == SdkCore.getInstance().getHomeId()) {
                    // In the current home, replaceDevice writes the change to storage at the same
                    // position; other homes are saved through saveDeviceForHome.
                    replaceDevice(device);
                } else {
                    saveDeviceForHome(device, hid);
                }
            }
        }
    }
}

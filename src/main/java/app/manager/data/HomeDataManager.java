/*
 * Keeps an in-memory list of the logged-in user's homes from the local database, with a
 * homeId-to-position index, and turns server home JSON into local models. handleHomeList parses
 * the response and merges the home list. It then builds room and device models for each home. For
 * the home flagged current, it replaces the room, device and group caches and sets SdkCore's home
 * and room ids; other homes are synced by home id. Afterwards MQTT topics are resubscribed and
 * local-data listeners notified. addHome, updateHome and deleteHomeById keep the list and the
 * database in step, and deleteDuplicateHomes rebuilds the index on every reload.
 */
package app.manager.data;

import app.device.command.LocalDataDao;
import app.device.command.LocalDataManager;
import app.cmd.packet.DeviceDataManager;
import app.mqtt.MqttManager2;
import app.net.body.RequestBodyUtil;
import app.sdk.SdkCore;

import com.google.gson.Gson;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.HomeInfoResult;
import com.dradafen.smart.bean.result.RoomInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HomeDataManager {

    /**
     * Loaded by reloadHomeList for SdkCore's current user id. Positions match homeIndexMap.
     */
    public List<HomeModel> homeList = null;

    /**
     * Maps homeId to its position in homeList. It stays null until the first rebuild, and
     * containsHome and getHomeById check for that.
     */
    public Map<Integer, Integer> homeIndexMap = null;

    public HomeDataManager() {
        // The reload also rebuilds the index through deleteDuplicateHomes.
        reloadHomeList();
    }

    public static volatile HomeDataManager instance;

    public static HomeDataManager getInstance() {
        // Same double-checked locking as GroupDataManager. The volatile field publishes the fully
        // built instance.
        if (instance == null) {
            synchronized (HomeDataManager.class) {
                if (instance == null) {
                    instance = new HomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Status attributes are taken only when statusInfo is non-empty, holds an "attrMaps" object
     * and the device status is nonzero. A userId of 0 leaves the model's own user id. Unlike
     * loadDeviceModels, the home id comes from the caller.
     */
    public DeviceModel createDeviceModel(int userId, int regionNum, int currentHomeId, DeviceData deviceData) {

        DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);
        if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
            JSONObject attrMaps = RequestBodyUtil.getJsonObjectFromString("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
            if (attrMaps != null && deviceModel.getDeviceStatus() != 0) {
                deviceModel.setDeviceAttrs(RequestBodyUtil.parseLinkedHashMap(attrMaps));
            }
        }

        if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
            JSONObject attrMaps = RequestBodyUtil.parseJsonObject(deviceData.getAttrs());
            deviceModel.setDeviceProperty(RequestBodyUtil.parseLinkedHashMap(attrMaps));
        }
        if (userId != 0) {
            deviceModel.setUserId(userId);
        }
        deviceModel.setHomeId(currentHomeId);
        deviceModel.setRegionCode(regionNum);
        return deviceModel;
    }

    /**
     * Returns null without touching any cache when nobody is logged in (userId 0) or the response
     * was requested for another user. Example: a request by user 5 answered after switching to
     * user 8 is discarded.
     */
    public synchronized List<HomeModel> handleHomeList(String data, int requestUserId) {
        List<HomeModel> homeModelList = null;
        int userId = SdkCore.getInstance().getUserId();
        if (userId == 0) {
            LogUtil.e("HomeDataManager", "callback() called uid =0 ，未登录，不处理");
            return homeModelList;
        }

        if (requestUserId != userId) {
            LogUtil.e("HomeDataManager", "callback() called requestUid 已过时，不处理");
            return homeModelList;
        }

        int countryCodeNumber = SdkCore.getInstance().getCountryCodeNumber();

        //1. Json数据转换为Model

        HomeInfoResult homeInfoResult = new Gson().fromJson(data, new HomeInfoTypeToken().getType());
        List<HomeInfo> homeInfoList = homeInfoResult.getHomeInfoList();
        //2.更新住所列表
        List<HomeModel> finalHomeModelList = new ArrayList<>();
        for (HomeInfo homeInfo : homeInfoList) {
            HomeModel homeModel = new HomeModel().toHomeModel(homeInfo);
            homeModel.setRegionCode(countryCodeNumber);
            // The server's user id is kept as createId before userId is overwritten with the
            // logged-in user.
            homeModel.setCreateId(homeModel.getUserId());
            homeModel.setUserId(userId);
            finalHomeModelList.add(homeModel);
            if (homeInfo.getRoomInfoList() != null)
                homeModel.setRoomCount(homeInfo.getRoomInfoList().size());
            if (homeInfo.getDeviceInfoList() != null)
                homeModel.setDeviceCount(homeInfo.getDeviceInfoList().size());
        }

        // The home list is merged before rooms and devices are loaded.
        HomeDataManager.getInstance().updateHomeList(finalHomeModelList);

        homeModelList = new ArrayList<>();
        //3.逐个加载房间列表和设备列表并同步到本地
        for (HomeInfo homeInfo : homeInfoList) {
            // A fresh model is built per home. Only its homeCurrent flag and homeId are read
            // below.
            HomeModel homeModel = new HomeModel().toHomeModel(homeInfo);
            List<RoomModel> roomModelList = new ArrayList<>();

            if (homeInfo.getRoomInfoList() != null) {
                HomeDataManager.getInstance().loadRoomModels(userId, countryCodeNumber, homeInfo, roomModelList);
            }
            List<DeviceModel> deviceModelLit = new ArrayList<>();
            //4.加载设备
            if (homeInfo.getDeviceInfoList() != null) {
                HomeDataManager.getInstance().loadDeviceModels(userId, countryCodeNumber, homeInfo, deviceModelLit);
            }

            // Only a home with homeCurrent 1 replaces the room, device and group caches. If
            // several homes carry the flag, the last one processed sets SdkCore's home id.
            if (homeModel.getHomeCurrent() == 1) {
                //当前家庭
                SdkCore.getInstance().setHomeId(homeModel.getHomeId());

                RoomManager roomManager = RoomManager.getInstance();
                roomManager.replaceRooms(roomModelList);
                DeviceDataManager.getInstance().updateDevices(deviceModelLit);
                // The room id is set from rooms with roomType 1. If several match, the last one
                // wins.
                for (int i = 0; i < roomModelList.size(); i++) {
                    if (roomModelList.get(i).getRoomType() == 1) {
                        int roomId = roomModelList.get(i).getRoomId();
                        SdkCore.getInstance().setRoomId(roomId);
                    }
                }
                //5.更新分组数据
                if (homeInfo.getGroupList() != null) {
                    for (GroupModel model : homeInfo.getGroupList()) {
                        // Groups take their home id from the home's hid.
                        model.setHomeId(homeInfo.getHid());

                        if (model.getGroupDeviceList() != null) {
                            // The device list is stored as a JSON string in groupDeviceData.
                            model.setGroupDeviceData(new Gson().toJson(model.getGroupDeviceList()));
                        }

                        if (model.getGroupCmdStatus() != null) {
                            JSONObject attrMaps = RequestBodyUtil.parseJsonObject(model.getGroupCmdStatus());
                            if (attrMaps != null) {
                                model.setGroupAttrs(RequestBodyUtil.parseLinkedHashMap(attrMaps));
                            }
                        }

                        if (model.getAttrs() != null) {
                            JSONObject attrMaps = RequestBodyUtil.parseJsonObject(model.getAttrs());
                            model.setGroupProperty(RequestBodyUtil.parseLinkedHashMap(attrMaps));
                        }
                    }

                    // Merges the server groups into GroupDataManager, which also deletes cached
                    // groups missing from this list.
                    GroupDataManager.getInstance().updateGroupList(homeInfo.getGroupList());
                }

            } else {
                //5.同步房间
                RoomManager.getInstance().syncRooms(roomModelList, homeModel.getHomeId());
                DeviceDataManager.getInstance().syncHomeDevices(deviceModelLit, homeModel.getHomeId());
            }
        }
        // The returned list holds the merged models with region, creator and user ids set, not the
        // fresh models built in the loop above.
        for (HomeModel homeModel : finalHomeModelList) {
            homeModelList.add(homeModel);
        }
        // Runs once, after every home has been processed.
        MqttManager2.getInstance().resubscribeHomeTopics();
        LocalDataManager.getInstance().notifyLocalDataChange();
        return homeModelList;
    }

    /**
     * 更改房间数量
     */
    public void changeRoomCount(int homeId, int roomDiff) {

        // Only in memory. roomDiff may be negative, and an uncached homeId is ignored.
        HomeModel homeModel = HomeDataManager.getInstance().getHomeById(homeId);
        if (homeModel != null) {
            homeModel.setRoomCount(homeModel.getRoomCount() + roomDiff);
        }
    }

    //加载设备列表

    public void loadDeviceModels(int userId, int countryCodeNumber, HomeInfo
            homeInfo, List<DeviceModel> deviceModelLit) {
        // Appends to the caller's list, so earlier entries are kept. Each device takes its home id
        // from homeInfo's hid.
        for (DeviceData deviceData : homeInfo.getDeviceInfoList()) {
            DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceData);
            if (deviceData.getDeviceInfo().getStatusInfo() != null && !deviceData.getDeviceInfo().getStatusInfo().equals("")) {
                JSONObject attrMaps = RequestBodyUtil.getJsonObjectFromString("attrMaps", deviceData.getDeviceInfo().getStatusInfo());
                if (attrMaps != null && deviceModel.getDeviceStatus() != 0) {
                    deviceModel.setDeviceAttrs(RequestBodyUtil.parseLinkedHashMap(attrMaps));
                }
            }

            if (deviceData.getAttrs() != null && !deviceData.getAttrs().equals("")) {
                JSONObject attrMaps = RequestBodyUtil.parseJsonObject(deviceData.getAttrs());
                deviceModel.setDeviceProperty(RequestBodyUtil.parseLinkedHashMap(attrMaps));
            }
            if (userId != 0) {
                deviceModel.setUserId(userId);
            }
            deviceModel.setHomeId(homeInfo.getHid());
            deviceModel.setRegionCode(countryCodeNumber);

            deviceModelLit.add(deviceModel);
        }
    }

    //加载房间列表

    public void loadRoomModels(int userId, int countryCodeNumber, HomeInfo
            homeInfo, List<RoomModel> roomModelList) {
        // Appends one RoomModel per room, tagged with the given region code and user id.
        for (RoomInfo roomInfo : homeInfo.getRoomInfoList()) {
            RoomModel roomModel = new RoomModel().toRoomModel(roomInfo);
            roomModel.setRegionCode(countryCodeNumber);
            roomModel.setUserId(userId);
            roomModelList.add(roomModel);
        }
    }


    public void addHomeInfo(HomeInfo homeInfo) {
        // The user type is forced to 0 before conversion, so the resulting model carries it.
        homeInfo.setUserType(0);
        HomeModel homeModel = new HomeModel().toHomeModel(homeInfo);
        homeModel.setRegionCode(SdkCore.getInstance().getCountryCodeNumber());
        List<RoomModel> roomModelList = new ArrayList<>();
        addHome(homeModel);
        if (homeInfo.getRoomInfoList() != null) {
            loadRoomModels(SdkCore.getInstance().getUserId(), SdkCore.getInstance().getCountryCodeNumber(), homeInfo, roomModelList);
        }
        // Set after addHome has stored the model, so the count changes on the model in memory but
        // is not written to the database here.
        homeModel.setRoomCount(roomModelList.size());
        RoomManager.getInstance().syncRooms(roomModelList, homeModel.getHomeId());

    }

    public void addHome(HomeModel homeModel) {
        // An existing home is replaced in place. A new one is saved to get a database id, then
        // appended and indexed at the end; homes are not sorted.
        if (containsHome(homeModel.getHomeId())) {
            updateHome(homeModel);
        } else {
            homeModel.save();
            LogUtil.d("HomeDataManager", "addHome() called with: model.save(); = [" + homeModel+"]" + " homeId=[" + homeModel.getHomeId()+"]"+"userId="+homeModel.getUserId()+" 数据库id="+homeModel.getId());

            homeIndexMap.put(homeModel.getHomeId(), getHomeList().size());
            getHomeList().add(homeModel);
        }
    }

    public void updateHomeList(List<HomeModel> dataList) {
        //1.更新本地的家庭数据
        for (HomeModel data : dataList) {
            addHome(data);
        }
        //2.找出本地列表所有需要移除的家庭
        List<Integer> removedDevice = new ArrayList<>();
        for (HomeModel deviceModel : getHomeList()) {
            // Membership uses HomeModel.equals through List.contains. Ids are collected before
            // deleting because deleteHomeById shifts list positions.
            if (!dataList.contains(deviceModel)) {
                removedDevice.add(deviceModel.getHomeId());
            }
        }
        //3.执行删除家庭操作
        for (Integer integer : removedDevice) {
            deleteHomeById(integer);
        }
        // Also rebuilds the index, leaving it consistent after the merge and deletions.
        deleteDuplicateHomes();
    }

    public List<HomeModel> getHomeList() {
        if (homeList == null) {
            reloadHomeList();
        }
        return homeList;
    }

    public void reloadHomeList() {
        // Homes are loaded for whichever user id SdkCore holds at call time.
        int userId = SdkCore.getInstance().getUserId();
        List<HomeModel> homeModelList=      LocalDataDao.getInstance().listHomes(userId);
        this.homeList = homeModelList;
        deleteDuplicateHomes();
    }

    /**
     * 判断家庭是否存在
     */
    public boolean containsHome(int homeId) {
        // False before the index is first built.
        return homeIndexMap != null && homeIndexMap.containsKey(homeId);
    }

    /**
     * 删除重复的家庭数据并重建索引
     */
    public final void deleteDuplicateHomes() {
        // The set holds one member per object equal under HomeModel's equals and hashCode. A list
        // item is dropped only if no set member shares its database id.
        try {
            //遍历所有家庭，删除多余的
            Set<HomeModel> deviceLessSet = new HashSet<>(getHomeList());
            List<HomeModel> waitDeleteDevice = new ArrayList<>();
            for (HomeModel deviceModel : getHomeList()) {
                boolean existInMap = false;
                for (HomeModel interModel : deviceLessSet) {
                    if (interModel.getId() == deviceModel.getId()) {
                        existInMap = true;
                    }
                }
                if (!existInMap) {
                    waitDeleteDevice.add(deviceModel);
                }
            }
            for (HomeModel rmMode : waitDeleteDevice) {

                LogUtil.e("HomeDataManager", "deleteHomeById() called with: model = [" + rmMode + "]");

                getHomeList().remove(rmMode);
                LocalDataDao.getInstance().deleteHome(rmMode.getId());

            }
            // Unlike the group version, the index is rebuilt here. If an exception is thrown
            // earlier in the try, this rebuild is skipped.
            rebuildHomeIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过id获取homeModel
     *
     * @param homeId 家庭ID
     * @return homeModel
     */
    public HomeModel getHomeById(int homeId) {
        //直接主键索引查询

        boolean indexed = homeIndexMap != null && homeIndexMap.containsKey(homeId);

        // An uncached homeId gives null.
        if (indexed) {
            int homeIndex = getHomeIndex(homeId);
            return getHomeList().get(homeIndex);
        }

        return null;
    }

    /**
     * 获取homeIndex
     */
    public final int getHomeIndex(int homeId) {
        try {
            // Returns -1 when the map is null or the homeId is absent.
            boolean indexed = homeIndexMap != null && homeIndexMap.containsKey(homeId);
            if (indexed) {
                return homeIndexMap.get(homeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public void deleteHomeById(int homeId) {

        int index = homeIndexMap.containsKey(homeId) ? homeIndexMap.get(homeId) : -1;
        // The database row is deleted only when the home is cached, unlike deleteGroupById.
        if (index != -1) {
            // index is an int, so List.remove(int) removes by position. The rebuild then shifts
            // every later home's index down by one.
            getHomeList().remove(index);
            rebuildHomeIndex();
            //同时删除数据库
            LocalDataDao.getInstance().deleteHomesById(homeId);
        }
    }


    /**
     * 设置当前家庭
     */
    public void setCurrentHome(HomeModel homeModel) {
        List<HomeModel> homeList = getHomeList();
        // Clears the flag on every cached home and writes each one. Then the given home is flagged
        // and written; it must be cached, because updateHome looks up its position.
        for (HomeModel model : homeList) {
            model.setHomeCurrent(0);
            updateHome(model);
        }
        homeModel.setHomeCurrent(1);
        updateHome(homeModel);
    }

    /**
     * 更新家庭
     */
    public void updateHome(HomeModel data) {
        if (data != null) {
            // The homeId must be indexed. Otherwise getHomeIndex gives -1 and List.get(-1) throws
            // IndexOutOfBoundsException.
            int homeIndex = getHomeIndex(data.getHomeId());
            int dataBaseId = getHomeList().get(homeIndex).getId();
            // Copying the cached database id makes the DAO update the existing row instead of
            // adding one.
            data.setId(dataBaseId);
            getHomeList().set(homeIndex, data);
            LocalDataDao.getInstance().updateHome(dataBaseId, data);
        }
    }


    /**
     * 重建家庭索引
     */
    public final void rebuildHomeIndex() {
        homeIndexMap = new HashMap<>();
        // Reads the homeList field directly, so the list must already be loaded. For duplicate
        // homeIds, the later position wins.
        for (int i = 0; i < homeList.size(); i++) {
            HomeModel deviceModel = homeList.get(i);
            homeIndexMap.put(deviceModel.getHomeId(), i);
        }
    }
}

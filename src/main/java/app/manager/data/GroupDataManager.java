/*
 * Holds an in-memory list of the current home's groups, read from the local database, plus a map
 * from groupId to list position. The constructor and the lazy reload in getGroupList both run the
 * same steps: load, drop duplicates, sort by creation time, then rebuild the index. getGroupById,
 * updateGroup and deleteGroupById all read positions from that index, so it must be rebuilt after
 * any change that moves entries. Each write goes to both the list and LocalDataDao.
 * updateGroupList merges a server list and then deletes local groups it lacks. One lazily created
 * instance is shared through getInstance.
 */
package app.manager.data;

import app.device.command.LocalDataDao;
import app.sdk.SdkCore;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupDataManager {
    /**
     * Kept in creation-time order after loading and after each addGroup, so list positions match
     * groupIndexMap.
     */
    public List<GroupModel> groupList = null;//分组数据
    /**
     * Maps groupId to its position in groupList. Any insert, removal or reorder of groupList
     * leaves it stale until rebuildGroupIndex runs.
     */
    public Map<Integer, Integer> groupIndexMap = null;

    public GroupDataManager() {
        // Only the groups of the home id currently set in SdkCore are loaded.
        int homeId = SdkCore.getInstance().getHomeId();
        List<GroupModel> groupModelList = LocalDataDao.getInstance().listGroups(homeId);
        groupList = groupModelList;
        //*必须先删除后排序
        deleteDuplicateGroups();
        sortGroupList();
        // Built last, once removals and sorting have fixed every position.
        rebuildGroupIndex();
    }

    public static volatile GroupDataManager instance;

    public static GroupDataManager getInstance() {
        // Double-checked locking. The volatile field lets other threads see the fully built
        // manager, and the second check inside the lock stops two threads that both saw null from
        // each building one.
        if (instance == null) {
            synchronized (GroupDataManager.class) {
                if (instance == null) {
                    instance = new GroupDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加分组，已存在则更新
     */
    public void addGroup(GroupModel model) {
        int groupId = model.getGroupId();
        // An indexed groupId means the group is already cached, so the model replaces it in place
        // through updateGroup.
        if (groupIndexMap != null ? groupIndexMap.containsKey(groupId) : false) {
            updateGroup(model);
        } else {
            // Saved first so the new row gets a database id. The group is then appended and
            // indexed at the end position.
            model.save();
            groupIndexMap.put(model.getGroupId(), getGroupList().size());
            getGroupList().add(model);
            LogUtil.d("GroupDataManager", "addGroup() called with: model.save(); = [" + model+"]"+"  数据库id="+model.getId()+" size = " + (getGroupList().size()));
            try {
                // Appending can break creation-time order, so the list is resorted and the index
                // rebuilt. Example: with three groups, a new group is indexed at 3; if it has the
                // earliest createTime it moves to position 0, and the rebuild maps it to 0.
                Collections.sort(getGroupList(), new GroupCreateTimeComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            rebuildGroupIndex();
        }
    }

    public List<GroupModel> getGroupList() {
        // A null list triggers the same load, dedupe, sort and index sequence as the constructor.
        if (groupList == null) {
            int homeId = SdkCore.getInstance().getHomeId();
            List<GroupModel> groupModelList = LocalDataDao.getInstance().listGroups(homeId);
            groupList = groupModelList;
            //*必须先删除后排序
            deleteDuplicateGroups();
            sortGroupList();
            rebuildGroupIndex();
        }
        return groupList;
    }

    /**
     * 获取groupIndex
     *
     * @param groupId 分组id
     * @return index
     */
    public final int getGroupIndex(int groupId) {
        try {
            // Returns -1 when the map is null or the groupId is absent. Callers treat -1 as "not
            // cached".
            if (groupIndexMap != null ? groupIndexMap.containsKey(groupId) : false) {
                return groupIndexMap.get(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public final void deleteDuplicateGroups() {
        try {
            LogUtil.d("GroupDataManager", "deleteDuplicateData() called");
            //遍历所有分组，删除多余的
            Set<GroupModel> deviceLessSet = new HashSet<>(getGroupList());
            List<GroupModel> waitDeleteDorGroups = new ArrayList<>();
            for (GroupModel groupModel : getGroupList()) {
                boolean existInMap = false;
                for (GroupModel interModel : deviceLessSet) {
                    if (interModel.getId() == groupModel.getId()) {
                        existInMap = true;
                    }
                }
                // Removals are collected first and applied in a second loop, because removing from
                // the list while iterating it would throw ConcurrentModificationException.
                if (!existInMap) {
                    waitDeleteDorGroups.add(groupModel);
                }
            }
            // Each extra item is removed from the list by object and its row deleted by database
            // id. The index is not touched here, so callers rebuild it afterwards.
            for (GroupModel waitDeleteDevice : waitDeleteDorGroups) {

                LogUtil.e("GroupDataManager", "deleteGroupById() called with: model = [" + waitDeleteDevice + "]");
                getGroupList().remove(waitDeleteDevice);
                LocalDataDao.getInstance().deleteGroup(waitDeleteDevice.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void deleteGroupById(int groupId) {
        // index is an int, so List.remove(int) removes by position. The index is then rebuilt
        // because every later entry shifts down by one.
        int index = groupIndexMap.containsKey(groupId) ? groupIndexMap.get(groupId) : -1;
        if (index != -1) {
            getGroupList().remove(index);
            rebuildGroupIndex();
        }
        // Runs whether or not the group was cached, so the rows for that groupId are removed even
        // when the list has no entry for it.
        LocalDataDao.getInstance().deleteGroupsById(groupId);
    }


    /**
     * Adds device ids not already in the group, then applies the removals, then persists the whole
     * group through updateGroup. Nothing happens when the groupId is not cached.
     */
    public void updateGroupDevices(int groupId, int[] addDeviceId, int[] removeDevicesId) {
        GroupModel groupModel = getGroupById(groupId);
        if (groupModel != null) {
            //1.如果设备不存在则增加
            for (int i = 0; i < addDeviceId.length; i++) {
                //查找设备是否存在
                int e = addDeviceId[i];
                // Returns the same cached entry as groupModel, so the scan checks that entry's
                // current device list.
                GroupModel model = getGroupById(groupId);
                boolean find = false;
                if (model != null) {
                    for (GroupDevice groupDevice : model.getGroupDeviceList()) {
                        if (groupDevice.getDid() == e) {
                            find = true;
                            break;
                        }
                    }
                }

                if (!find) {
                    //如果设备不存在
                    groupModel.addGroupDevice(addDeviceId[i]);
                }
            }
            //2.移除设备
            for (int i = 0; i < removeDevicesId.length; i++) {
                // Removals run after all additions, so an id listed in both arrays is passed to
                // removeGroupDevice last.
                groupModel.removeGroupDevice(removeDevicesId[i]);
            }
            updateGroup(groupModel);
        }
    }


    /**
     * 更新设备状态
     */

    public void updateGroupDeviceStatus(int groupId, int did, int status) {
        // Changes only the first device with a matching did, and only in memory. Nothing is
        // written to LocalDataDao here.
        GroupModel groupModel = getGroupById(groupId);
        if (groupModel != null) {
            for (GroupDevice groupDevice : groupModel.getGroupDeviceList()) {
                if (groupDevice.getDid() == did) {
                    groupDevice.setGroupDeviceStatus(status);
                    break;
                }
            }
        }
    }

    public void updateGroupName(int groupId, String value) {
        // A groupId that is not cached is ignored.
        GroupModel groupModel = getGroupById(groupId);
        if (groupModel != null) {
            groupModel.setGroupName(value);
            updateGroup(groupModel);
        }

    }

    /**
     * Builds a group with one GroupDevice per id and routes it through addGroup, so an existing
     * groupId is updated rather than duplicated.
     */
    public void createGroup(int groupId, int[] deviceIds, String name, String groupPid, int groupLocalId) {

        GroupModel groupModel = new GroupModel();
        groupModel.setGroupId(groupId);
        groupModel.setGroupName(name);
        groupModel.setGroupLocalId(groupLocalId);
        List<GroupDevice> groupDeviceList = new ArrayList<>();
        // One GroupDevice per array entry, so repeated ids give repeated devices.
        for (int i = 0; i < deviceIds.length; i++) {
            GroupDevice groupDevice = new GroupDevice(deviceIds[i]);
            groupDeviceList.add(groupDevice);
        }
        groupModel.setGroupDeviceList(groupDeviceList);
        groupModel.setGroupPid(groupPid);
        // Through addGroup, the new model is either saved and inserted in creation-time order or
        // replaces an existing entry with the same groupId.
        GroupDataManager.getInstance().addGroup(groupModel);

    }


    public void deleteGroups(List<Integer> groupsId) {
        // Each delete rebuilds the index, so every later id is looked up against current
        // positions. A null element would throw on unboxing.
        for (Integer integer : groupsId) {
            deleteGroupById(integer);
        }
    }


    public GroupModel getGroupById(int groupId) {
        int groupIndex = getGroupIndex(groupId);
        // Missing groups give null rather than an exception.
        if (groupIndex != -1) {
            return getGroupList().get(groupIndex);
        } else {
            return null;
        }
    }

    public void updateGroup(GroupModel groupModel) {
        if (groupModel != null) {
            // A group with no index entry is neither cached nor saved.
            int groupIndex = getGroupIndex(groupModel.getGroupId());
            if (groupIndex != -1) {
                // The cached entry's database id is copied onto the incoming model, so the DAO
                // updates the existing row instead of adding one.
                int dataBaseId = getGroupList().get(groupIndex).getId();
                groupModel.setId(dataBaseId);
                getGroupList().set(groupIndex, groupModel);
                LocalDataDao.getInstance().updateGroup(dataBaseId, groupModel);
            }
        }
    }

    public void updateGroupList(List<GroupModel> groupList) {
        LogUtil.d("GroupDataManager", "updateGroupList() called with: list = [" + groupList.size() + "]");
        for (GroupModel group : groupList) {
            addGroup(group);
        }

        // Ids are collected first because deleteGroupById removes from the list being iterated.
        // Removing inside the loop would throw ConcurrentModificationException.
        List<Integer> removedDevice = new ArrayList<>();
        for (GroupModel deviceModel : getGroupList()) {
            // Membership is decided by GroupModel.equals through List.contains, not by comparing
            // groupId.
            if (!groupList.contains(deviceModel)) {
                //如果最新的分组数据中没有包含本地的分组数据，就添加到废弃队列中
                removedDevice.add(deviceModel.getGroupId());
            }
        }
        //执行删除分组移除操作
        for (Integer integer : removedDevice) {
            LogUtil.d("GroupDataManager", "deleteDeviceList() called with: integer = [" + integer + "]");
            deleteGroupById(integer);
        }
        // Runs after the merge and deletions to drop any duplicates they left.
        deleteDuplicateGroups();
    }


    /**
     * 重建分组索引
     */
    public final void rebuildGroupIndex() {
        groupIndexMap = new HashMap<>();
        // Reads the groupList field directly, so groupList must already be loaded. If two entries
        // share a groupId, the later position wins: ids [7,3,7] give {7:2, 3:1}.
        for (int i = 0; i < groupList.size(); i++) {
            GroupModel groupModel = groupList.get(i);
            groupIndexMap.put(groupModel.getGroupId(), i);
        }
    }

    /**
     * 分组排序
     */
    public final void sortGroupList() {
        try {
            // Any exception from sorting is printed and not rethrown.
            Collections.sort(getGroupList(), new GroupCreateTimeComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Holds one device group as a LitePal-backed record and keeps its member devices in two forms: a
 * JSON string in groupDeviceData and a parsed groupDeviceList. getGroupDeviceList builds the list
 * from the string on first use. setGroupDeviceList, addGroupDevice and removeGroupDevice change
 * the list and then rewrite the string, so the two forms stay in step. addGroupDevice,
 * removeGroupDevice and getGroupDeviceIndex read the list field directly, so on a record loaded
 * with only its JSON, getGroupDeviceList or setGroupDeviceList must run first. Once an attribute
 * map is held, later attribute maps are merged into it rather than replacing it.
 */
package com.dradafen.smart.manager.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

public class GroupModel extends LitePalSupport {
    public int id;
    public int groupLocalId;
    public int groupId;
    public int homeId;
    public int groupType;
    public String groupName;
    public String groupIcon;
    public String groupPid;
    public long createTime;
    public int editUserId;
    public int deviceNum;
    public int sortNum;
    public String attrs;

    public String groupCmdStatus;

    public int groupInfoStatus;
    /**
     * Starts as an empty map, so getGroupProperty returns non-null until setGroupProperty is given
     * null.
     */
    public Map<String, String> groupProperty = new HashMap<>();
    /**
     * JSON array form of groupDeviceList; every method here that changes the list rewrites it.
     */
    public String groupDeviceData;
    public static final int GROUP_DEVICE_INITING = 0;
    public static final int GROUP_DEVICE_ADDING = 2;
    public static final int GROUP_DEVICE_REMOVEING = 4;
    public static final int GROUP_DEVICE_OVERFLOW = 5;
    /**
     * Parsed form of groupDeviceData; stays null until getGroupDeviceList or setGroupDeviceList
     * fills it.
     */
    public List<GroupDevice> groupDeviceList;
    public LinkedHashMap<String, String> groupAttrs;

    public String getAttrs() {
        return attrs;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Recounts from the list on each call and caches the count in deviceNum, so a value from
     * setDeviceNum is overwritten whenever a list exists. With no list it returns 0 but leaves
     * deviceNum unchanged.
     */
    public int getDeviceNum() {
        if (getGroupDeviceList() != null) {
            deviceNum = getGroupDeviceList().size();
        } else {
            return 0;
        }
        return deviceNum;
    }

    public int getEditUserId() {
        return editUserId;
    }

    public LinkedHashMap<String, String> getGroupAttrs() {
        return groupAttrs;
    }

    public String getGroupCmdStatus() {
        return groupCmdStatus;
    }

    public String getGroupDeviceData() {
        return groupDeviceData;
    }

    /**
     * Linear scan that returns the position of the first entry whose did equals gatewayId, or -1
     * if there is none. The list field must already be non-null, because the getter is not used
     * here.
     */
    public int getGroupDeviceIndex(int groupId, int gatewayId) {
        // 这里仅仅只能判断在 groupDeviceList中，gatewayId是在不在；
        // 但没判断是在哪一个组中
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).getDid() == gatewayId) {
                return i;
            }
        }
        return -1;
    }

    public List<GroupDevice> getGroupDeviceList() {
        // Parses only while no list is held, so once the list exists, a later setGroupDeviceData
        // call does not change what this returns.
        if (groupDeviceList == null && groupDeviceData != null) {
            groupDeviceList = new Gson().fromJson(groupDeviceData, new TypeToken<List<GroupDevice>>() {
            }.getType());
        }
        return groupDeviceList;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupInfoStatus() {
        return groupInfoStatus;
    }

    public int getGroupLocalId() {
        return groupLocalId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPid() {
        return groupPid;
    }

    public Map<String, String> getGroupProperty() {
        return groupProperty;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * Group type 1 is the only value treated as mesh.
     */
    public boolean isMeshGroup() {
        return getGroupType() == 1;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setEditUserId(int editUserId) {
        this.editUserId = editUserId;
    }

    /**
     * Merges into an existing map: keys from the argument overwrite matching keys and all other
     * held keys are kept. With {a=1, b=2} held and {b=3, c=4} passed, the result is {a=1, b=3,
     * c=4} in that order. When nothing is held, the caller's map itself is adopted, so later
     * changes to it show here.
     */
    public void setGroupAttrs(LinkedHashMap<String, String> groupAttrs) {
        if (this.groupAttrs == null) {
            this.groupAttrs = groupAttrs;
        } else {
            Iterator<String> keys = groupAttrs.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                this.groupAttrs.put(key, groupAttrs.get(key));
            }
        }
    }

    public void setGroupCmdStatus(String groupCmdStatus) {
        this.groupCmdStatus = groupCmdStatus;
    }

    public void setGroupDeviceData(String groupDeviceData) {
        this.groupDeviceData = groupDeviceData;
    }

    public void setGroupDeviceList(List<GroupDevice> groupDeviceList) {
        // Serializes before storing. A null list becomes Gson's literal text null, which
        // getGroupDeviceList later parses back to null.
        this.groupDeviceData = new Gson().toJson(groupDeviceList);
        this.groupDeviceList = groupDeviceList;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupInfoStatus(int groupInfoStatus) {
        this.groupInfoStatus = groupInfoStatus;
    }

    public void setGroupLocalId(int groupLocalId) {
        this.groupLocalId = groupLocalId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupPid(String groupPid) {
        this.groupPid = groupPid;
    }

    public void setGroupProperty(Map<String, String> groupProperty) {
        this.groupProperty = groupProperty;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Does nothing until the list has been loaded; after appending, it rewrites the JSON so a
     * later save includes the new device.
     */
    public void addGroupDevice(int did){
        if (groupDeviceList != null){
            groupDeviceList.add(new GroupDevice(did));
            this.groupDeviceData = new Gson().toJson(groupDeviceList);
        }
    }
    public void removeGroupDevice(int did) {
        if (groupDeviceList != null) {
            int i = getGroupDeviceIndex(this.groupId, did);
            if (i != -1) {
                // i is an int, so this removes by position and drops only the first entry with
                // that did.
                groupDeviceList.remove(i);
                this.groupDeviceData = new Gson().toJson(groupDeviceList);
            }
        }
    }
}

/*
 * Holds one house: name, location, creation date, counts, a userId and userType, plus lists of its
 * devices, members, rooms and groups. deviceCount and roomCount are stored apart from
 * deviceInfoList and roomInfoList, and nothing here keeps the counts equal to the list sizes. All
 * fields are public with plain getters and setters; the lists are stored and returned without
 * copying, so changes made through a returned list show in this object.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.GroupModel;

import java.util.List;

/**
 * <p>Title: 房屋信息</p>
 *
 */
public class HomeInfo {
    /**
     * createDate is a long whose unit this class does not fix.
     */
    public long createDate;
    public int deviceCount;
    public int hid;
    /**
     * An int, not a boolean; the code gives its values no meaning, and it defaults to 0.
     */
    public int homeCurrent;
    public String homeLocation;
    public String homeName;
    public int roomCount;
    public int status;
    public int userId;
    public int userType;
    /**
     * Any of these four lists may be null when not set; the getters return them as is.
     */
    public List<DeviceData> deviceInfoList;
    public List<MemberInfo> memberList;
    public List<RoomInfo> roomInfoList;
    /**
     * groupList holds GroupModel objects from the manager model package, while the other lists use
     * types from this package.
     */
    public List<GroupModel> groupList;

    public long getCreateDate() {
        return createDate;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public List<DeviceData> getDeviceInfoList() {
        return deviceInfoList;
    }

    public List<GroupModel> getGroupList() {
        return groupList;
    }

    public int getHid() {
        return hid;
    }

    public int getHomeCurrent() {
        return homeCurrent;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public String getHomeName() {
        return homeName;
    }

    public List<MemberInfo> getMemberList() {
        return memberList;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public List<RoomInfo> getRoomInfoList() {
        return roomInfoList;
    }

    public int getStatus() {
        return status;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setDeviceInfoList(List<DeviceData> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public void setGroupList(List<GroupModel> groupList) {
        this.groupList = groupList;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setMemberList(List<MemberInfo> memberList) {
        this.memberList = memberList;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setRoomInfoList(List<RoomInfo> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}

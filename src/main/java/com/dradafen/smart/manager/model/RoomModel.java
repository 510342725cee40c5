/*
 * Stores one room as a LitePal record with primitive fields, so unset numbers read as 0 and unset
 * strings as null. toRoomModel copies a server RoomInfo into the object, and equality and hashing
 * rest on roomId alone.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.RoomInfo;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class RoomModel extends LitePalSupport {
    public int id;
    public int roomId;
    public int userId;
    public long createTime;
    public int roomType;
    public String roomName;
    public String roomIcon;
    public int homeId;
    public int sortNum;

    public int regionCode;

    public long getCreateTime() {
        return createTime;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Fills this object in place and returns it. id and regionCode are left unchanged, so a stored
     * row keeps its local id and region.
     */
    public RoomModel toRoomModel(RoomInfo roomInfo) {
        roomId = roomInfo.getRoomId();
        userId = roomInfo.getUserId();
        createTime = roomInfo.getCreateTime();
        roomType = roomInfo.getRoomType();
        roomName = roomInfo.getRoomName();
        roomIcon = roomInfo.getRoomIcon();
        homeId = roomInfo.getHid();
        sortNum = roomInfo.getSortNum();
        return this;
    }

    @Override
    public int hashCode() {
        // Uses roomId alone, matching equals. Two rooms with roomId 7 but homeId 1 and 2 count as
        // equal, so a HashSet keeps only one of them.
        return Objects.hash(roomId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so subclass instances never compare equal to a RoomModel.
        if (obj != null && RoomModel.class == obj.getClass()) {
            RoomModel roomModel = (RoomModel) obj;
            return roomId == roomModel.roomId;
        }
        return false;
    }
}

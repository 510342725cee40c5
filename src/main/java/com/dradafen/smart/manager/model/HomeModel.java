/*
 * Stores a home and the current user's role in it as a LitePal record, filled from a server
 * HomeInfo by toHomeModel. Numeric fields are boxed, so an unset value stays null in the object,
 * while every int getter reports null as 0. Role checks compare that getter result with fixed type
 * codes. Equality and hashing use only userId and homeId, so one home seen by two users gives two
 * distinct records.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.HomeInfo;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class HomeModel extends LitePalSupport {
    public int id;
    public Integer userId;
    public Integer homeId;
    public Integer regionCode;
    public String homeName;
    public Integer roomCount;
    public Integer deviceCount;
    public Integer status;
    public Integer homeCurrent;
    public Long createDate;
    public String homeLocation;
    public Integer userType;
    public Integer createId;

    private static final int TYPE_SUPER_ADMIN = 0;
    private static final int TYPE_ADMIN = 1;
    private static final int TYPE_MEMBER = 9;

    /**
     * createDate is a boxed Long; null is returned as 0 so callers can use a primitive long.
     */
    public long getCreateDate() {
        if (createDate == null) {
            return 0L;
        }
        return createDate;
    }

    /**
     * Declared as Integer but never returns null, since an unset creator id is mapped to 0.
     */
    public Integer getCreateId() {
        if (createId == null) {
            return 0;
        }
        return createId;
    }

    public int getDeviceCount() {
        if (deviceCount == null) {
            return 0;
        }
        return deviceCount;
    }

    public int getHomeCurrent() {
        if (homeCurrent == null) {
            return 0;
        }
        return homeCurrent;
    }

    public int getHomeId() {
        if (homeId == null)
            return 0;
        return homeId;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getId() {
        return id;
    }

    public int getRegionCode() {
        if (regionCode == null) {
            return 0;
        }
        return regionCode;
    }

    public int getRoomCount() {
        if (roomCount == null) {
            return 0;
        }
        return roomCount;
    }

    public int getStatus() {
        if (status == null){
            return 0;
        }
        return status;
    }

    public int getUserId() {
        if (userId == null) {
            return 0;
        }
        return userId;
    }

    public int getUserType() {
        if (userType == null) {
            return 0;
        }
        return userType;
    }

    public boolean isMember() {
        return getUserType() == TYPE_MEMBER;
    }

    /**
     * An unset userType reads as 0 through getUserType, so this is true for a record whose role
     * was never filled.
     */
    public boolean isSuperAdmin() {
        return getUserType() == TYPE_SUPER_ADMIN;
    }

    public boolean isAdmin() {
        return getUserType() == TYPE_ADMIN;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreateId(Integer createId) {
        this.createId = createId;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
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

    @Override
    public String toString() {
        // Lists every field except createId. Unset boxed fields print as null here, while their
        // getters give 0.
        return "HomeModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", homeId=" + homeId +
                ", homeName='" + homeName + '\'' +
                ", roomCount=" + roomCount +
                ", deviceCount=" + deviceCount +
                ", status=" + status +
                ", homeCurrent=" + homeCurrent +
                ", createDate=" + createDate +
                ", regionCode=" + regionCode +
                ", homeLocation='" + homeLocation + '\'' +
                ", userType=" + userType +
                '}';
    }

    /**
     * Overwrites this object in place and returns it for chaining. id, regionCode and createId are
     * not taken from homeInfo, so an existing row keeps its local id and those two values.
     */
    public HomeModel toHomeModel(HomeInfo homeInfo) {
        userId = homeInfo.getUserId();
        homeId = homeInfo.getHid();
        homeName = homeInfo.getHomeName();
        roomCount = homeInfo.getRoomCount();
        deviceCount = homeInfo.getDeviceCount();
        status = homeInfo.getStatus();
        homeCurrent = homeInfo.getHomeCurrent();
        createDate = homeInfo.getCreateDate();
        homeLocation = homeInfo.getHomeLocation();
        userType = homeInfo.getUserType();
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal records always share a hash;
        // null fields are accepted.
        return Objects.hash(userId, homeId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a HomeModel.
        // Objects.equals lets two null homeIds match.
        if (obj != null && HomeModel.class == obj.getClass()) {
            HomeModel homeModel = (HomeModel) obj;
            return Objects.equals(userId, homeModel.userId) && Objects.equals(homeId, homeModel.homeId);
        }
        return false;
    }
}

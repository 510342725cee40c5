/*
 * Holds one smart device's record as a LitePal-persisted row, together with a few transient fields
 * used only at runtime. The toDeviceModel overloads fill the record from an add request, a scan
 * result or a server DeviceData response, and each returns this so calls can be chained. The
 * toAddModel overloads turn the record back into a DeviceAddNew request. Boxed fields may stay
 * null, so most getters coalesce null to 0, false or ROLE_ADMIN. Capability checks read bit flags
 * from attribute, and wireless-type checks parse productId through DeviceIdParser.
 */
package com.dradafen.smart.manager.model;

import app.net.body.RequestBodyUtil;
import app.util.JsonUtils;
import app.manager.data.RoomManager;
import app.cmd.product.DeviceIdParser;

import android.text.TextUtils;

import com.dradafen.smart.bean.request.DeviceAdd;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.cmd.type.WirelessType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Extends LitePalSupport so instances can be saved and queried through LitePal, and implements
 * Cloneable so clone() can use Object.clone for a shallow copy.
 */
public class DeviceModel extends LitePalSupport implements Cloneable {

    public static final String TAG = "DeviceModel";

    /**
     * Local row id handled by LitePal, separate from the server-side deviceId that equals() and
     * hashCode() compare.
     */
    public int id;
    /**
     * The boxed Integer, Long and Boolean fields stay null until set, and their getters return 0,
     * false or ROLE_ADMIN in that case, so callers of the getters never see null.
     */
    public Integer userId;
    public Integer roomId;
    public Integer homeId;
    public Integer deviceId;
    public Long createTime;
    public String roomName;
    public String deviceMac;
    public String deviceName;
    public String deviceIcon;
    public String deviceIp;
    public Integer classification;
    public String productId;
    public Integer locaDid;
    public String deviceVersion;
    public String deviceWifiSSID;
    public Integer deviceStatus;
    public Integer userRole;//当前用户和该设备的权限。1：管理，2：共享
    public Integer mainDeviceId;
    public String deviceTokenList;
    public String deviceToken;
    public String devicePwd;
    public Boolean isLocalDevice;
    public Boolean isIllegalDevice;
    public Integer daily;
    public int localStatus;
    public String deviceKey;
    public int regionCode;
    public int shareInfoId;
    public int nudStatus;
    /**
     * Device state as string keys and values, kept in insertion order by LinkedHashMap;
     * toDeviceStateBean converts it into a typed bean.
     */
    public LinkedHashMap<String, String> deviceAttrs = new LinkedHashMap<>();
    public int relationType;//关系类型 1:添加 2：分享 3：设备共享给家,但不是对你家的设备
    public String aligenieProductId;

    public int sortNum;
    public int orderNum;

    /**
     * Marked ignore, so LitePal neither writes nor reads this flag and it lives only on the
     * in-memory object.
     */
    @Column(ignore = true)
    public boolean needReconnectTcp;

    /**
     * Separate string map from deviceAttrs; this class only exposes it through its getter and
     * setter.
     */
    public Map<String, String> deviceProperty = new HashMap<>();
    /**
     * Capability bit flags, not stored by LitePal; only toDeviceModel(DeviceData) or setAttribute
     * fills them, so a row freshly loaded from the database has 0 here and every support* check
     * returns false.
     */
    @Column(ignore = true)
    public int attribute;

    /**
     * Values compared against relationType; isDeviceShared and isSharedDevice test only
     * RELATION_TYPE_SHARED.
     */
    public static final int RELATION_TYPE_ADD = 1;
    public static final int RELATION_TYPE_SHARED = 2;
    public static final int RELATION_TYPE_HOME_SHARED = 3;
    /**
     * Values compared against getUserRole; a null userRole is reported as ROLE_ADMIN.
     */
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_SHARED = 2;

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    /**
     * True also when userRole was never set, because getUserRole falls back to ROLE_ADMIN.
     */
    public boolean isAdmin() {
        return getUserRole() == ROLE_ADMIN;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    /**
     * Returns 0 when daily is null; the clone fallback copies the raw field, so a null stays null
     * there.
     */
    public Integer getDaily() {
        if (daily == null) {
            return 0;
        }
        return daily;
    }

    public void setDaily(Integer daily) {
        this.daily = daily;
    }

    /**
     * A null flag counts as not local.
     */
    public boolean isLocalDevice() {
        if (isLocalDevice == null) {
            return false;
        }
        return isLocalDevice;
    }

    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    public boolean isIllegalDevice() {
        if (isIllegalDevice == null) {
            return false;
        }
        return isIllegalDevice;
    }

    public void setIllegalDevice(boolean illegalDevice) {
        isIllegalDevice = illegalDevice;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public boolean isNeedReconnectTcp() {
        return needReconnectTcp;
    }

    public void setNeedReconnectTcp(boolean needReconnectTcp) {
        this.needReconnectTcp = needReconnectTcp;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceTokenList() {
        return deviceTokenList;
    }

    public void setDeviceTokenList(String deviceTokenList) {
        this.deviceTokenList = deviceTokenList;
    }

    /**
     * 0 stands both for no main device and for an unset value; isGatewayBleDevice and isMeshDevice
     * tell a sub-device from a standalone mesh device on this value.
     */
    public int getMainDeviceId() {
        if (mainDeviceId == null) {
            return 0;
        }
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }


    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        if (userId == null) {
            return 0;
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoomId() {
        if (roomId == null) {
            return 0;
        }
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getHomeId() {
        if (homeId == null) {
            return 0;
        }
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getDeviceId() {
        if (deviceId == null) {
            return 0;
        }
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns 0 when createTime is null; toDeviceModel(DeviceData) fills it from the binding time,
     * or from the device creation time when the binding time is 0.
     */
    public long getCreateTime() {
        if (createTime == null) {
            return 0;
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Looks up the room through RoomManager on every call and overwrites the cached roomName, so a
     * value set with setRoomName is replaced; an empty string comes back when no room is found.
     */
    public String getRoomName() {
        RoomModel room = RoomManager.getInstance().getRoom(roomId);
        roomName = room != null ? room.getRoomName() : "";
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public int getClassification() {
        if (classification == null) {
            return 0;
        }
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAligenieProductId() {
        LogUtil.d(TAG, "getAligenieProductId() called " + aligenieProductId);
        return aligenieProductId;
    }

    public void setAligenieProductId(String aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
        LogUtil.d(TAG, "setAligenieProductId() called " + this.aligenieProductId);

    }

    public int getLocaDid() {
        if (locaDid == null) {
            return 0;
        }
        return locaDid;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Display form of the version: null or empty input comes back unchanged, and both ASCII and
     * full-width commas become line breaks, e.g. "1.0,2.0" gives "1.0" and "2.0" on two lines.
     */
    public String getDeviceVersion1() {
        return TextUtils.isEmpty(deviceVersion) ? deviceVersion : deviceVersion.replace(",", "\n").replace("，", "\n");
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public int getDeviceStatus() {
        if (deviceStatus == null) {
            return 0;
        }
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }


    /**
     * Null defaults to ROLE_ADMIN, so a record without role data is treated as managed by the
     * current user.
     */
    public int getUserRole() {
        if (userRole == null) {
            return ROLE_ADMIN;
        }
        return userRole;
    }

    /**
     * Derived from productId on each call through DeviceIdParser, with no cached result; it
     * changes whenever productId changes.
     */
    public WirelessType getWirelessType() {
        return DeviceIdParser.getInstance().parseWirelessType(productId);
    }

    /**
     * A BLE mesh device attached to a main device (mainDeviceId not 0); isMeshDevice covers the
     * mainDeviceId == 0 case, so at most one of the two is true.
     */
    public boolean isGatewayBleDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() != 0;
    }

    public boolean isMeshDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() == 0;
    }

    /**
     * Online when either the local status or the server status equals 1; both getters map null to
     * 0, which counts as offline.
     */
    public boolean isOnline() {
        LogUtil.d(TAG, "isOnline() called did=[" + deviceId + "] LocalStatus=[" + getLocalStatus() + "] DeviceStatus=[" + getDeviceStatus() + "]");
        return getLocalStatus() == 1 || getDeviceStatus() == 1;
    }

    /**
     * Reads bit 2 of attribute, the same bit supportHeart reads, so these two checks always return
     * the same value.
     */
    public boolean supportSwitchServe() {
        LogUtil.d(TAG, "supportHeart() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 2) == 1;
    }

    public boolean supportHeart() {
        LogUtil.d(TAG, "supportHeart() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 2) == 1;
    }

    /**
     * Each support check tests one bit position of attribute as counted by RequestBodyUtil.getBit:
     * group 3, bind wisdom 5, SSL 6, brand list 7, wisdom delay 8.
     */
    public boolean supportGroup() {
        LogUtil.d(TAG, "supportGroup() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 3) == 1;
    }

    public boolean supportBindWisdom() {
        LogUtil.d(TAG, "supportBindWisdom() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 5) == 1;
    }

    public boolean supportSSL() {
        LogUtil.d(TAG, "supportSSL() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 6) == 1;
    }

    public boolean supportBrandList() {
        LogUtil.d(TAG, "supportBrandList() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 7) == 1;
    }

    public boolean supportWisdomDelay() {
        LogUtil.d(TAG, "supportWisdomDelay() called binaryString=" + Integer.toBinaryString(attribute));
        return RequestBodyUtil.getBit(getAttribute(), 8) == 1;
    }

    /**
     * Puts a colon after every two characters of deviceMac, using index 3*i-1 because each earlier
     * pair plus its colon takes three characters; "AABBCCDDEEFF" gives inserts at 2, 5, 8, 11 and
     * 14, resulting in "AA:BB:CC:DD:EE:FF". deviceMac must be non-null, since new
     * StringBuffer(null) throws.
     */
    public String getHandleDeviceMac() {
        StringBuffer sb = new StringBuffer(deviceMac);
        for (int i = 1; i < deviceMac.length() / 2; i++) {
            sb.insert(i + i * 2 - 1, ":");
        }
        return sb.toString();
    }

    /**
     * Builds an add request from this record; the request's token comes from deviceTokenList, not
     * deviceToken. locaDid, deviceKey and classification are set only when non-null, so
     * DeviceAddNew keeps its own values for them otherwise.
     */
    public DeviceAddNew toAddModel() {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(deviceId);
        deviceAddNew.setPid(productId);
        deviceAddNew.setDeviceName(deviceName);
        deviceAddNew.setDeviceAddress(deviceMac);
        deviceAddNew.setDeviceVersion(deviceVersion);
        deviceAddNew.setDeviceToken(deviceTokenList);
        deviceAddNew.setDevicePasswd(devicePwd);
        deviceAddNew.sethId(homeId);
        deviceAddNew.setRoomId(roomId);
        deviceAddNew.setDeviceWifiSSID(deviceWifiSSID);
        // Passes the raw mainDeviceId field, which can be null here, unlike the overload below,
        // which passes getMainDeviceId().
        deviceAddNew.setMainDeviceId(mainDeviceId);
        if (locaDid != null) {
            deviceAddNew.setLocaDid(locaDid);
        }
        if (deviceKey != null) {
            deviceAddNew.setDeviceKey(deviceKey);
        }
        if (classification != null) {
            deviceAddNew.setClassification(classification);
        }
        deviceAddNew.setDevicePasswd(devicePwd);
        return deviceAddNew;
    }

    /**
     * Same mapping as toAddModel() plus MQTT credentials and a timestamp supplied by the caller.
     */
    public DeviceAddNew toAddModel(String username, String password, String timestamp) {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(deviceId);
        deviceAddNew.setPid(productId);
        deviceAddNew.setDeviceName(deviceName);
        deviceAddNew.setDeviceAddress(deviceMac);
        deviceAddNew.setDeviceVersion(deviceVersion);
        deviceAddNew.setDeviceToken(deviceTokenList);
        deviceAddNew.setDevicePasswd(devicePwd);
        deviceAddNew.sethId(homeId);
        deviceAddNew.setRoomId(roomId);
        deviceAddNew.setDeviceWifiSSID(deviceWifiSSID);
        // Uses the getter, so a null mainDeviceId is sent as 0.
        deviceAddNew.setMainDeviceId(getMainDeviceId());
        if (locaDid != null) {
            deviceAddNew.setLocaDid(locaDid);
        }
        if (deviceKey != null) {
            deviceAddNew.setDeviceKey(deviceKey);
        }
        if (classification != null) {
            deviceAddNew.setClassification(classification);
        }
        deviceAddNew.setMqttUsername(username);
        deviceAddNew.setMqttPassword(password);
        deviceAddNew.setTimestamp(timestamp);
        return deviceAddNew;
    }

    /**
     * Object.clone gives a shallow copy, so deviceAttrs and deviceProperty are the same map
     * objects in the original and the copy.
     */
    @Override
    public DeviceModel clone() {
        try {
            return (DeviceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fall back to a field copy, or at least the key fields
            DeviceModel deviceModel = new DeviceModel();
            // Copies fields reflectively into a new instance; if that fails, only deviceId,
            // deviceMac, productId, daily and deviceName are carried over.
            try {
                RequestBodyUtil.copyFields(this, deviceModel, null);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtil.e(TAG, "clone--Copy 报错");
                deviceModel.setDeviceId(deviceId);
                deviceModel.setDeviceMac(deviceMac);
                deviceModel.setProductId(productId);
                deviceModel.setDaily(daily);
                deviceModel.setDeviceName(deviceName);
            }
            return deviceModel;
        }
    }

    /**
     * Overwrites this instance's fields from an add-request entry plus ids from the caller and
     * returns this; fields not listed keep their old values.
     */
    public DeviceModel toDeviceModel(DeviceAdd.AddDeviceDTOListBean bean, int categoryId, int roomId, int deviceId) {
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.classification = categoryId;
        this.deviceMac = bean.getDeviceAddress();
        this.deviceName = bean.getName();
        this.productId = bean.getPid();
        this.locaDid = bean.getLocaDid();
        this.mainDeviceId = bean.getMainDeviceId();
        return this;
    }

    public DeviceModel toDeviceModel(DeviceScanInfo vo, int roomId, int categoryId) {
        this.roomId = roomId;
        // deviceId is parsed from the scan's string id, so a non-numeric or null id throws
        // NumberFormatException here.
        this.deviceId = Integer.parseInt(vo.getDeviceId());
        this.deviceMac = vo.getDeviceMac();
        this.deviceName = vo.getDeviceName();
        this.deviceVersion = vo.getDeviceVersion();
        this.classification = categoryId;
        this.productId = vo.getDeviceProduct();
        this.mainDeviceId = vo.getMainDeviceId();
        return this;
    }

    /**
     * Main mapping from a server device list entry; the entry's getDeviceInfo() must be non-null,
     * because most fields are read from it.
     */
    public DeviceModel toDeviceModel(DeviceData deviceData) {
        this.userRole = deviceData.getRole();
        this.deviceName = deviceData.getRemarks();
        // Falls back to the device creation time only when the binding time is exactly 0.
        this.createTime = deviceData.getBinDingTime() == 0 ? deviceData.getDeviceInfo().getCreateTime() : deviceData.getBinDingTime();
        this.deviceId = deviceData.getDeviceInfo().getDeviceId();
        this.deviceWifiSSID = deviceData.getDeviceInfo().getDeviceWifiSSID();
        this.deviceMac = deviceData.getDeviceInfo().getDeviceAddress();
        this.deviceVersion = deviceData.getDeviceInfo().getVersionInfo();

        this.roomId = deviceData.getRoomId();
        this.deviceStatus = deviceData.getDeviceInfo().getDeviceStatus();
        this.userId = deviceData.getDeviceInfo().getUserId();
        this.classification = deviceData.getDeviceInfo().getClassification();
        this.homeId = deviceData.getDeviceInfo().getHid();
        this.productId = deviceData.getDeviceInfo().getProductId();
        this.deviceIcon = deviceData.getDeviceIcon();
        this.locaDid = deviceData.getDeviceInfo().getLocaDid();
        this.mainDeviceId = deviceData.getDeviceInfo().getMainDeviceId();
        this.daily = deviceData.getDaily();
        this.shareInfoId = deviceData.getShareInfoId();
        this.nudStatus = deviceData.getNudStatus();
        this.relationType = deviceData.getRelationType();
        this.aligenieProductId = deviceData.getDeviceInfo().getAligenieProductId();
        this.sortNum = deviceData.getSortNum();
        // The capability bits come only through this path, since attribute is not stored by
        // LitePal.
        this.attribute = deviceData.getDeviceInfo().getAttribute();

        return this;
    }

    /**
     * Converts the deviceAttrs map into classOfT through JsonUtils; any exception is printed and
     * null is returned, so callers must handle null.
     */
    public <T> T toDeviceStateBean(Class<T> classOfT) {
        try {
            return (T) JsonUtils.toObject(deviceAttrs, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Two models are equal when their deviceId values match, whatever their other fields hold; the
     * exact-class check means subclass instances never equal a DeviceModel, and two null deviceIds
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DeviceModel.class != o.getClass()) return false;
        DeviceModel that = (DeviceModel) o;
        return Objects.equals(deviceId, that.deviceId);
    }

    /**
     * Hashes only deviceId to stay consistent with equals, so changing deviceId while the object
     * sits in a HashSet or HashMap key breaks lookups.
     */
    @Override
    public int hashCode() {
        return Objects.hash(deviceId);
    }

    public LinkedHashMap<String, String> getDeviceAttrs() {
        return deviceAttrs;
    }

    public void setDeviceAttrs(LinkedHashMap<String, String> deviceAttrs) {
        this.deviceAttrs = deviceAttrs;
    }


    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * Needs both a shared role and a shared relation; isDeviceShared below checks only the
     * relation.
     */
    public boolean isSharedDevice() {
        return getUserRole() == ROLE_SHARED && relationType == RELATION_TYPE_SHARED;
    }

    public boolean isDeviceShared() {
        return relationType == RELATION_TYPE_SHARED;
    }

    /**
     * Reads the fields directly instead of through the getters, so null boxed values print as null
     * and roomName shows the last cached value without a RoomManager lookup; deviceProperty is not
     * included.
     */
    @Override
    public String toString() {
        return "DeviceModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", roomId=" + roomId +
                ", homeId=" + homeId +
                ", deviceId=" + deviceId +
                ", createTime=" + createTime +
                ", roomName='" + roomName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", classification=" + classification +
                ", productId='" + productId + '\'' +
                ", locaDid=" + locaDid +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceWifiSSID='" + deviceWifiSSID + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", userRole=" + userRole +
                ", mainDeviceId=" + mainDeviceId +
                ", deviceTokenList='" + deviceTokenList + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", devicePwd='" + devicePwd + '\'' +
                ", isLocalDevice=" + isLocalDevice +
                ", isIllegalDevice=" + isIllegalDevice +
                ", daily=" + daily +
                ", localStatus=" + localStatus +
                ", deviceKey='" + deviceKey + '\'' +
                ", regionCode=" + regionCode +
                ", shareInfoId=" + shareInfoId +
                ", nudStatus=" + nudStatus +
                ", deviceAttrs=" + deviceAttrs +
                ", relationType=" + relationType +
                ", aligenieProductId='" + aligenieProductId + '\'' +
                ", sortNum=" + sortNum +
                ", orderNum=" + orderNum +
                ", needReconnectTcp=" + needReconnectTcp +
                ", attribute=" + attribute +
                '}';
    }

    /**
     * Returns the live map, so changes the caller makes are seen by this model.
     */
    public Map<String, String> getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(Map<String, String> deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

}

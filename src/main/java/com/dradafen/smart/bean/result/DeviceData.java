/*
 * Describes one device entry within a house, with fields such as roomId, sortNum, role, remarks,
 * deviceIcon and binDingTime, and the device's own record nested as DeviceInfoBean in the
 * deviceInfo field. Every field is public and has a plain getter and setter, so writing the field
 * directly has the same effect as the accessor. No method checks or derives any value; ints
 * default to 0, and strings and deviceInfo default to null.
 */
package com.dradafen.smart.bean.result;

/**
 * <p>Title: 房屋下设备信息</p>
 *
 */
public class DeviceData {
    /**
     * relationType and role are separate ints; the class gives no meaning to their values.
     */
    public int relationType;
    /**
     * attrs is kept as one String; nothing here parses it.
     */
    public String attrs;
    /**
     * A long whose unit the class does not fix; 0 when not set.
     */
    public long binDingTime;
    public int daily;
    public int role;
    public String remarks;
    public String deviceIcon;
    public int nudStatus;
    public int roomId;
    /**
     * May be null when not set, so getDeviceInfo() must be checked before reading the nested ids.
     */
    public DeviceInfoBean deviceInfo;
    /**
     * Only stored; no method here sorts by it.
     */
    public int sortNum;
    /**
     * shareInfoId defaults to 0, which a reader cannot tell apart from a real id of 0.
     */
    public int shareInfoId;

    public String getAttrs() {
        return attrs;
    }

    public long getBinDingTime() {
        return binDingTime;
    }

    public int getDaily() {
        return daily;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRole() {
        return role;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Static nested class, so it can be created without a DeviceData; the outer object reaches it
     * only through deviceInfo.
     */
    public static class DeviceInfoBean {
        public long createTime;
        /**
         * deviceId here is an int; BleDeviceBean and LampUseModel also use an int deviceId, though
         * the shown code never compares them.
         */
        public int deviceId;
        public String deviceAddress;
        public int userId;
        /**
         * locaDid is an int, the same type and name as in MeshConfigInfo.Aligenie.
         */
        public int locaDid;
        public int deviceStatus;
        /**
         * mainDeviceId is a second device id kept beside deviceId; this class never relates the
         * two.
         */
        public int mainDeviceId;
        /**
         * statusInfo is a free String, separate from the int deviceStatus; neither is checked
         * against the other.
         */
        public String statusInfo;
        public String deviceName;
        public String deviceWifiSSID;
        public String productId;
        public String versionInfo;
        public int classification;
        /**
         * A String, matching the aligenieProductId carried by MeshConfigInfo.Aligenie.
         */
        public String aligenieProductId;
        public int attribute;
        /**
         * hid has the same name and type as HomeInfo.hid; nothing in this class links them.
         */
        public int hid;
        /**
         * latelyLoginTime and createTime are longs with no unit fixed here.
         */
        public long latelyLoginTime;
        public String getAligenieProductId() {
            return aligenieProductId;
        }
        public int getAttribute() {
            return attribute;
        }
        public int getClassification() {
            return classification;
        }
        public long getCreateTime() {
            return createTime;
        }
        public String getDeviceAddress() {
            return deviceAddress;
        }
        public int getDeviceId() {
            return deviceId;
        }
        public String getDeviceName() {
            return deviceName;
        }
        public int getDeviceStatus() {
            return deviceStatus;
        }
        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
        }
        public int getHid() {
            return hid;
        }
        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }
        public int getLocaDid() {
            return locaDid;
        }
        public int getMainDeviceId() {
            return mainDeviceId;
        }
        public String getProductId() {
            return productId;
        }
        public String getStatusInfo() {
            return statusInfo;
        }
        public int getUserId() {
            return userId;
        }
        public String getVersionInfo() {
            return versionInfo;
        }
        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }
        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }
        public void setClassification(int classification) {
            this.classification = classification;
        }
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }
        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }
        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }
        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
        }
        public void setHid(int hid) {
            this.hid = hid;
        }
        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }
        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }
        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }
        public void setProductId(String productId) {
            this.productId = productId;
        }
        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }
        public void setUserId(int userId) {
            this.userId = userId;
        }
        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }
    }
}

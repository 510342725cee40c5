/*
 * Holds one device record as a user sees it: relation and role codes, icon, remarks, room, share
 * info and binding time at the top, with the device's own details in a nested DeviceInfoBean
 * shaped like the deviceInfo JSON in the class comment. Outer and inner classes are plain holders
 * whose accessors just read or write public fields, so deviceInfo is null until set and its getter
 * returns the nested object itself, not a copy. Times are long because values like the sample
 * binDingTime exceed the int range.
 */
package com.dradafen.smart.bean.request;

public class DeviceData {

    /**
     * relationType : 232
     * deviceIcon : ddd
     * deviceInfo : {"productId":"100000010000000130","latelyLoginTime":3,"deviceWifiSSID":"dssd","classification":1,"versionInfo":"dfgfdg","statusInfo":"fdgdfg3333","userId":23,"mainDeviceId":33,"locaDid":33,"deviceStatus":44,"createTime":23233,"deviceName":"dfdg","deviceAddress":"sdgds3344","deviceId":4,"hid":43}
     * nudStatus : 1
     * daily : 1
     * role : 1
     * shareInfoId : 276
     * remarks : 恢复vdgdfg
     * roomId : 2
     * binDingTime : 1556676877000
     */
    public int relationType;
    public String deviceIcon;
    /**
     * Null until set; nothing in the outer class creates one, so callers must check it before
     * reading its fields.
     */
    public DeviceInfoBean deviceInfo;
    /**
     * nudStatus, daily and role are int codes not checked here; the sample uses 1 for each.
     */
    public int nudStatus;
    public int daily;
    public int role;
    /**
     * Sample value 276; 0 when absent, as with every int field here.
     */
    public int shareInfoId;
    public String remarks;
    public int roomId;
    /**
     * long is needed: the sample 1556676877000 is far above int's maximum of 2147483647, so an int
     * field could not hold it.
     */
    public long binDingTime;

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public int getDaily() {
        return daily;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getBinDingTime() {
        return binDingTime;
    }

    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    /**
     * Nested device details; static, so it can be built and passed to setDeviceInfo without an
     * outer instance. Its ids mix types: productId is a String, deviceId, userId and hid are ints,
     * and the two times are long.
     */
    public static class DeviceInfoBean {
        /**
         * productId : 100000010000000130
         * latelyLoginTime : 3
         * deviceWifiSSID : dssd
         * classification : 1
         * versionInfo : dfgfdg
         * statusInfo : fdgdfg3333
         * userId : 23
         * mainDeviceId : 33
         * locaDid : 33
         * deviceStatus : 44
         * createTime : 23233
         * deviceName : dfdg
         * deviceAddress : sdgds3344
         * deviceId : 4
         * hid : 43
         */

        public String productId;
        /**
         * long like createTime, although the sample values 3 and 23233 would also fit an int.
         */
        public long latelyLoginTime;
        public String deviceWifiSSID;
        public int classification;
        public String versionInfo;
        public String statusInfo;
        public int userId;
        public int mainDeviceId;
        /**
         * locaDid and mainDeviceId match the int fields of the same names in DeviceAddNew; the
         * sample sets both to 33.
         */
        public int locaDid;
        public int deviceStatus;
        public long createTime;
        public String deviceName;
        public String deviceAddress;
        /**
         * An int here, while DeviceScanInfo keeps its deviceId as a String, so moving a value
         * between the two needs a conversion.
         */
        public int deviceId;
        /**
         * Spelled hid, where DeviceAddNew uses hId; the sample value is 43.
         */
        public int hid;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }

        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }

        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
        }

        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
        }

        public int getClassification() {
            return classification;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getMainDeviceId() {
            return mainDeviceId;
        }

        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }
    }
}

/*
 * Gathers the fields sent when adding one device: room and home ids, product id, name, token and
 * key, address, local and parent ids, version, Wi-Fi SSID and password, timestamp, did, a
 * classification code and MQTT credentials. It has no constructor and no checks; each getter and
 * setter reads or writes its public field, so a caller fills what it needs and the rest stay null
 * or 0.
 */
package com.dradafen.smart.bean.request;

public class DeviceAddNew {
    /**
     * roomId : 房间id
     * hId : 家庭id
     * pid : 产品id
     * deviceName : 设备名称
     * deviceToken : 设备激活码
     * deviceKey : 设备私钥
     * deviceAddress : 设备地址
     * locaDid : 子设备id
     * mainDeviceId : 父设备id
     * deviceVersion : 设备版本号
     * deviceWifiSSID : 设备ssid
     * devicePasswd : 设备wifi密码
     * timestamp : 时间戳
     */

    public int roomId;
    /**
     * Its accessors are gethId and sethId, keeping the lowercase h of the field.
     */
    public int hId;
    public String pid;
    public String deviceName;
    public String deviceToken;
    public String deviceKey;
    public String deviceAddress;
    /**
     * locaDid and mainDeviceId stay 0 unless set; DeviceScanInfo.toDeviceDTOSBean also passes a
     * fixed 0 for locaDid, on a different bean.
     */
    public int locaDid;
    public int mainDeviceId;
    public String deviceVersion;
    public String deviceWifiSSID;
    public String devicePasswd;
    /**
     * Carried as a String, so its format is whatever the caller puts in; nothing here formats or
     * parses it.
     */
    public String timestamp;
    /**
     * did is an int id separate from locaDid and mainDeviceId; the class treats all three alike as
     * plain values.
     */
    public int did;
    // 设备分类
    public int classification;
    // 云端mqtt配置
    public String mqttUsername;
    /**
     * Held as a plain String like devicePasswd and deviceKey; the class has no toString, so
     * printing the object gives only the default Object form with no field values.
     */
    public String mqttPassword;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int gethId() {
        return hId;
    }

    public void sethId(int hId) {
        this.hId = hId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getLocaDid() {
        return locaDid;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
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

    public String getDevicePasswd() {
        return devicePasswd;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }
}

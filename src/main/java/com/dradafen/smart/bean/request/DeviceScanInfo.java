/*
 * Describes a device found during a scan: id, name, IP, version, product id, MAC, user id, a
 * parent id and two int flags. Two constructors cover different starting sets, one with version,
 * user id and attribute, one with a parent id, and setters fill in the rest. isConfigDevice reads
 * userId, and toDeviceDTOSBean copies a subset of fields into a DeviceAdd.AddDeviceDTOListBean.
 */
package com.dradafen.smart.bean.request;

import java.io.Serializable;

public class DeviceScanInfo implements Cloneable, Serializable {


    public String deviceId;//设备标识
    public String deviceName;//设备名称
    public String deviceIp;//设备ip
    public String deviceVersion;//设备版本
    public String deviceProduct;//产品标识
    public String deviceMac;// mac地址
    public String userId;// 0：未配置过
    public int changeMqttInfo;//是否切换了mqtt
    public int mainDeviceId;//父设备ID
    public int attribute;// 扫描模式探测到的设备

    /**
     * Leaves mainDeviceId and changeMqttInfo at 0 and deviceName and deviceIp null.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId, int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }

    /**
     * Leaves userId null, so isConfigDevice returns false until setUserId is called;
     * deviceVersion, deviceName and deviceIp also stay null and attribute stays 0.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {

        this.attribute = attribute;
    }

    public String getDeviceId() {

        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getUserId() {
        return userId;
    }

    public int getChangeMqttInfo() {
        return changeMqttInfo;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    /**
     * True only when userId is non-null and, after trimming, is not "0": "23" gives true, " 0 "
     * trims to "0" and gives false, and null gives false.
     */
    public boolean isConfigDevice() {
        return getUserId() != null && !"0".equals(getUserId().trim());
    }

    /**
     * Builds a new bean on each call; deviceMac goes in as the device address and deviceProduct as
     * the pid, locaDid is always 0, and deviceId, deviceIp, userId, attribute and changeMqttInfo
     * are not carried over.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean() {

        DeviceAdd.AddDeviceDTOListBean dBean = new DeviceAdd.AddDeviceDTOListBean();
        dBean.setName(deviceName);
        dBean.setDeviceAddress(deviceMac);
        dBean.setDeviceVersion(deviceVersion);
        dBean.setPid(deviceProduct);
        dBean.setLocaDid(0);
        dBean.setMainDeviceId(mainDeviceId);
        return dBean;
    }


    /**
     * Lists all ten fields, so the output includes the device's MAC, IP and user id.
     */
    @Override
    public String toString() {
        return "DeviceScanInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceProduct='" + deviceProduct + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", userId='" + userId + '\'' +
                ", mainDeviceId=" + mainDeviceId +
                ", changeMqttInfo=" + changeMqttInfo +
                ", attribute=" + attribute +
                '}';
    }
}

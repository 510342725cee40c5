/*
 * Describes one Bluetooth device by id, address, name and icon, as public fields with getters and
 * setters, plus a toString that prints all four.
 */
package com.dradafen.smart.bean.result;

/**
 * <p>Title: 蓝牙设备信息</p>
 */
public class BleDeviceBean {
    /**
     * deviceId is a primitive int, so a missing id reads as 0 rather than null.
     */
    public int deviceId;
    public String deviceAddress;
    public String deviceName;
    public String deviceIcon;
    public String getDeviceAddress() {
        return deviceAddress;
    }
    public String getDeviceIcon() {
        return deviceIcon;
    }
    public int getDeviceId() {
        return deviceId;
    }
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null field shows as 'null' and
        // looks the same as the text null.
        return "BleDeviceBean{" +
                "deviceId=" + deviceId +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                '}';
    }
}

/*
 * Holds the device fields read from a discovery or notify packet and copies them into a
 * DeviceScanInfo; deviceName and changeMqttInfo are set after construction because they are not
 * among the six constructor arguments.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import com.dradafen.smart.bean.request.DeviceScanInfo;

/**
 * The "deviceInfo" object a device puts in its LAN discovery and notify packets.
 */
public class SYDeviceInfo {

    public String deviceId;
    public String deviceName;
    public String deviceVersion;
    public String deviceProduct;
    public String deviceMac;
    public String userId;
    public int changeMqttInfo;
    public int attribute;

    public DeviceScanInfo toDeviceScanInfo() {
        // deviceName and changeMqttInfo are left out of this call, so the two assignments below
        // are needed or they would keep the object's defaults.
        DeviceScanInfo info = new DeviceScanInfo(deviceId, deviceVersion, deviceProduct, deviceMac, userId, attribute);
        info.deviceName = deviceName;
        info.changeMqttInfo = changeMqttInfo;
        return info;
    }
}

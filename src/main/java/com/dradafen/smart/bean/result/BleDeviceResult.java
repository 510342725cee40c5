/*
 * Wraps a list of BleDeviceBean entries; the list is stored and returned as given, so it may be
 * null.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * <p>Title: 蓝牙设备列表</p>
 *
 */
public class BleDeviceResult {
    public List<BleDeviceBean> deviceInfoList;
    public List<BleDeviceBean> getDeviceInfoList() {
        return deviceInfoList;
    }
    public void setDeviceInfoList(List<BleDeviceBean> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }
}

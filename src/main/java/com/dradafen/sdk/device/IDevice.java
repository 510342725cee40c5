/*
 * Covers single and bulk deletion, name and icon changes, the common-device list, three firmware
 * upgrade paths (device, MCU and Bluetooth) and their upgrade information, and Bluetooth sync with
 * a version. It also reads the MCU version and the gateway mesh, gets and sets custom scenes with
 * a preview flag, updates attributes by action type, and registers a device status listener.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import java.util.List;
import java.util.Map;

/**
 * The SDK calls about one device or a list of devices; results come through ResultCallBack.
 */
public interface IDevice {

    void deleteDevice(int deviceId, ResultCallBack callBack);

    /**
     * Takes a List of ids, while updateCommonDeviceList takes an int array.
     */
    void deleteDeviceList(List<Integer> deviceIds, ResultCallBack callBack);

    void updateDeviceInfo(int deviceId, String name, String icon, ResultCallBack callBack);

    void updateCommonDeviceList(int[] deviceIds, ResultCallBack callBack);

    void deviceOTA(int deviceId, ResultCallBack callBack);

    void deviceMcuOTA(int deviceId, ResultCallBack callBack);

    void deviceBleOTA(int deviceId, ResultCallBack callBack);

    void getDeviceUpgradeInfo(int deviceId, ResultCallBack<UpdateInfoBean> callBack);

    /**
     * Returns a list of upgrade entries, where getDeviceUpgradeInfo returns a single one.
     */
    void getDeviceUpgradeInfoNew(int deviceId, ResultCallBack<List<UpdateInfoBean>> callBack);

    void syncBluetoothDevice(int deviceId, String version, ResultCallBack callBack);

    void getMcuVersion(int deviceId, ResultCallBack<String> callBack);

    void getGatewayMesh(int deviceId, ResultCallBack<MeshStorage> callBack);

    void getCustomScene(int deviceId, int sceneId, ResultCallBack callBack);

    void setCustomScene(int deviceId, boolean preview, Map<String, Object> params, ResultCallBack callBack);

    void registerDeviceStatusListener(OnDeviceStatusListener listener);

    void updateDeviceAttrs(int deviceId, int actionType, Map<String, String> settings, ResultCallBack callBack);
}

/*
 * Callbacks an app registers to hear about devices: one added, removed or changed by model id and
 * name, status reports, login or going offline, whole-list changes, batch removal from a home, and
 * firmware update success, progress or failure by device id and type.
 */
package com.dradafen.sdk.device;

import java.util.List;

public interface OnDeviceStatusListener {

    void onDeviceAdded(int modelId, String modelName);

    void onDeviceRemoved(int modelId, String modelName);

    void onDeviceInfoChanged(int modelId, String modelName);

    void onDeviceStatusInform(int modelId);

    void onDeviceListStatusChanged();

    void onDeviceLogin(int modelId);

    void onDeviceOffline(int modelId);

    void onDeviceListRemoved(List<Integer> list, String homeName);

    void onDeviceUpdateSuccess(int deviceId, int type);

    void onDeviceUpdateRunning(int deviceId, int type);

    void onDeviceUpdateFail(int deviceId, int type);
}

/*
 * After a successful SigMesh delete, removes task.deviceId from DeviceDataManager and then reports
 * onSuccess(null) to the callback held by the DeleteDeviceTask.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;

import app.cmd.packet.DeviceDataManager;

/**
 * 删除SigMesh设备后的回调
 */
public class DeleteDeviceCallback implements ResultCallBack {

    public final DeleteDeviceTask task;

    public DeleteDeviceCallback(DeleteDeviceTask task) {
        this.task = task;
    }

    @Override
    public void onError(String code, String message) {
        task.callback.onSuccess(null);
    }

    @Override
    public void onSuccess(Object json) {
        DeviceDataManager.getInstance().removeDevice(task.deviceId);
        task.callback.onSuccess(null);
    }
}

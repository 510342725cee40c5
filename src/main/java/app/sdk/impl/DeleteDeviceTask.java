/*
 * Runs the first step of deleting a device and chains the second. As a ResultCallBack, it passes
 * an error straight to callback. On success it starts the SigMesh delete for device.getLocaDid(),
 * with a DeleteDeviceCallback that finishes the job.
 */
package app.sdk.impl;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * 删除设备任务
 * 成功后再删除对应的SigMesh设备
 */
public class DeleteDeviceTask implements ResultCallBack {

    public final DeviceModel device;
    /**
     * DeleteDeviceCallback later removes this id from DeviceDataManager, while the SigMesh call
     * uses device.getLocaDid() instead.
     */
    public final int deviceId;
    public final ResultCallBack callback;

    public DeleteDeviceTask(DeviceImpl owner, DeviceModel deviceModel, int deviceId, ResultCallBack callback) {
        this.device = deviceModel;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onError(String code, String message) {
        callback.onError(code, message);
    }

    @Override
    public void onSuccess(Object json) {
        SYSdk.getSigMeshInstance().deleteDevice(device.getLocaDid(), new DeleteDeviceCallback(this));
    }
}

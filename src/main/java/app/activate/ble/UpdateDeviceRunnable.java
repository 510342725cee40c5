/*
 * Runnable queued after a successful activation: it reports stage 3 with the callback's device
 * model, then logs the device record that DeviceDataManager holds under that id.
 */
package app.activate.ble;

import app.cmd.packet.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;

public class UpdateDeviceRunnable implements  Runnable {
    public final ActivateResultCallback owner;

    public UpdateDeviceRunnable(ActivateResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.listener.onSuccess(3, this.owner.deviceModel);
        LogUtil.i("BleDeviceActivator","配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceById(this.owner.deviceModel.getDeviceId()) + "]");
    }
}

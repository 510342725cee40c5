/*
 * Reports a cloud-confirmed device to the listener with code 3 and the model. It then logs the
 * DeviceDataManager entry stored under the same device id.
 */
package app.activate;

import com.dradafen.smart.common.LogUtil;

import app.cmd.packet.DeviceDataManager;

public class LogSavedDeviceTask implements Runnable {
    public final ConfigResultCallback callback;

    @Override
    public void run() {
        this.callback.activator.listener.onSuccess(3, this.callback.deviceModel);
        LogUtil.i("DeviceActivator", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceById(this.callback.deviceModel.getDeviceId()) + "]");
    }

    public LogSavedDeviceTask(ConfigResultCallback callback) {
        this.callback = callback;
    }
}

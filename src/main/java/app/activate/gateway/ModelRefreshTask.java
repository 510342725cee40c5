/*
 * Runs after the server save succeeds: it reports stage 6 with the model held by the
 * ConfigSaveCallback to the GatewayBleConfigTask2 listener, then logs the entry the device store
 * now has for that id.
 */
package app.activate.gateway;

import app.cmd.packet.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;

public class ModelRefreshTask implements Runnable {
    public final ConfigSaveCallback callback;

    public ModelRefreshTask(ConfigSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activateTask.scanListener.task.listener.onSuccess(6, this.callback.device);
        // The logged entry is read back from DeviceDataManager, so it can differ from the reported
        // model.
        LogUtil.i("GatewayBleConfigTask", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceById(this.callback.device.getDeviceId()) + "]");
    }

}

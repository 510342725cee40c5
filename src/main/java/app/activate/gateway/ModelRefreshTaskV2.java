/*
 * Runs after a successful server save: it reports stage 6 with the model held by the
 * BleSaveCallback to the GatewayActivateTask listener, then logs the entry the device store now
 * holds for that id.
 */
package app.activate.gateway;

import app.cmd.packet.DeviceDataManager;

import com.dradafen.smart.common.LogUtil;

public class ModelRefreshTaskV2 implements Runnable {
    public final BleSaveCallback callback;

    public ModelRefreshTaskV2(BleSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.task.scanListener.task.listener.onSuccess(6, this.callback.device);
        // The logged entry is read back from DeviceDataManager and may differ from the model sent
        // to the listener.
        LogUtil.i("GatewayBleConfigTask", "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDeviceById(this.callback.device.getDeviceId()) + "]");
    }

}

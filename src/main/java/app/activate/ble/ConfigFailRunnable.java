/*
 * Runnable that reports a failed device configuration to the activator's listener, using the error
 * code carried by the given SetPwdResult.
 */
package app.activate.ble;

import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;

public class ConfigFailRunnable implements Runnable {
    public final BleDeviceActivator owner;
    public final SetPwdResult result;

    public ConfigFailRunnable(BleDeviceActivator owner, SetPwdResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.listener.onFailed(this.result.getErrorCode(), "配置设备信息失败");
    }
}

/*
 * Runnable that reports stage 2 to the activator's listener with the given device model; its body
 * matches DeviceReadySuccessRunnable.
 */
package app.activate.ble;

import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceReadyNotifyRunnable implements Runnable {
    public final DeviceModel deviceModel;
    public final BleDeviceActivator owner;

    public DeviceReadyNotifyRunnable(BleDeviceActivator owner ,DeviceModel deviceModel) {
        this.owner = owner;
        this.deviceModel = deviceModel;
    }

    @Override
    public void run() {
        this.owner.listener.onSuccess(2, this.deviceModel);
    }
}

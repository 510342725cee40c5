/*
 * Runnable that calls the listener's onSuccess with stage 2 and the device model it was built
 * with, the same call DeviceReadyNotifyRunnable makes.
 */
package app.activate.ble;

import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceReadySuccessRunnable implements Runnable {
    public final BleDeviceActivator owner;
    public final DeviceModel deviceModel;

    public DeviceReadySuccessRunnable(BleDeviceActivator owner, DeviceModel deviceModel) {
        this.owner = owner;
        this.deviceModel = deviceModel;
    }

    @Override
    public void run() {
        this.owner.listener.onSuccess(2, this.deviceModel);
    }
}

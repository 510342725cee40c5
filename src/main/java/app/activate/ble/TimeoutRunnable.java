/*
 * Runnable that reports an activation timeout through the timer's activator, as ERROR_203 with an
 * empty message.
 */
package app.activate.ble;

import com.dradafen.smart.activate.DeviceConfigError;

public class TimeoutRunnable implements Runnable {
    public final BleDeviceActivator.ActivateTimeoutTimer owner;

    public TimeoutRunnable(BleDeviceActivator.ActivateTimeoutTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activator.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "");
    }
}

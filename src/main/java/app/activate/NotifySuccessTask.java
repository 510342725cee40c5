/*
 * Reports a locally registered device to the listener with code 2 and its model, after
 * handlePwdResult has stored it and opened TCP.
 */
package app.activate;

import com.dradafen.smart.manager.model.DeviceModel;

public class NotifySuccessTask implements Runnable {
    public final DeviceActivator activator;
    public final DeviceModel deviceModel;

    @Override
    public void run() {
        this.activator.listener.onSuccess(2, this.deviceModel);
    }

    public NotifySuccessTask(DeviceActivator activator, DeviceModel deviceModel) {
        this.activator = activator;
        this.deviceModel = deviceModel;
    }
}

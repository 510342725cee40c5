/*
 * Reports ERROR_200 and its message to the activator's listener. It is posted when a scanned
 * device fails the version or brand check and skipping is off.
 */
package app.activate;

import com.dradafen.smart.activate.DeviceConfigError;

public class NotifyErrorTask implements Runnable {
    public final DeviceActivator activator;

    @Override
    public void run() {
        this.activator.listener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
    }

    public NotifyErrorTask(DeviceActivator activator) {
        this.activator = activator;
    }
}

/*
 * Reports the expiry of the activation timer to the listener as ERROR_203 with an empty message.
 * It is posted only if no password was set and the run is unfinished.
 */
package app.activate;

import com.dradafen.smart.activate.DeviceConfigError;

public class NotifyTimeoutTask implements Runnable {
    public final DeviceActivator.ActivateCountdownTimer timerTask;

    @Override
    public void run() {
        this.timerTask.owner.listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(),
                "");
    }

    public NotifyTimeoutTask(DeviceActivator.ActivateCountdownTimer timerTask) {
        this.timerTask = timerTask;
    }
}

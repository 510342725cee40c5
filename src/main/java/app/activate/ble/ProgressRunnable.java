/*
 * Runnable that forwards the timer's remaining time to the activator's listener as whole seconds.
 */
package app.activate.ble;

public class ProgressRunnable implements Runnable {
    public final BleDeviceActivator.ActivateTimeoutTimer owner;
    public final long millisUntilFinished;

    public ProgressRunnable(BleDeviceActivator.ActivateTimeoutTimer owner, long millisUntilFinished) {
        this.owner = owner;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        // Integer division truncates, so 45999 ms reports 45.
        this.owner.activator.listener.onProgress((int) (this.millisUntilFinished / 1000));
    }
}

/*
 * Reports the time left to the listener in whole seconds. The division truncates, so 45900 ms left
 * is reported as 45.
 */
package app.activate;

public class NotifyProgressTask implements Runnable {
    public final DeviceActivator.ActivateCountdownTimer timerTask;
    public final long remainingMillis;

    @Override
    public void run() {
        this.timerTask.owner.listener.onProgress((int) (this.remainingMillis / 1000));
    }

    public NotifyProgressTask(DeviceActivator.ActivateCountdownTimer timerTask, long remainingMillis) {
        this.timerTask = timerTask;
        this.remainingMillis = remainingMillis;
    }
}

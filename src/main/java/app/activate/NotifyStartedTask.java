/*
 * Tells the listener, with code 1 and no model, that a matching device was found.
 */
package app.activate;

public class NotifyStartedTask implements Runnable {
    public final DeviceActivator activator;

    @Override
    public void run() {
        this.activator.listener.onSuccess(1, null);
    }

    public NotifyStartedTask(DeviceActivator activator) {
        this.activator = activator;
    }
}

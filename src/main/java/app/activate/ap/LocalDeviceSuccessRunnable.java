/*
 * Reports step 3 success with the bound model; CloudBindCallback posts it once the cloud
 * add-device call succeeds.
 */
package app.activate.ap;

public class LocalDeviceSuccessRunnable implements Runnable {
    public final CloudBindCallback owner;

    public LocalDeviceSuccessRunnable(CloudBindCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.owner.owner.activateListener.onSuccess(3, owner.model);
    }
}

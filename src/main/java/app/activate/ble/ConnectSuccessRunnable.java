/*
 * Runnable that tells the activator's listener the connection succeeded, as stage 1 with no
 * device.
 */
package app.activate.ble;

public class ConnectSuccessRunnable implements Runnable {
    public final BleConfigGattCallback owner;

    public ConnectSuccessRunnable(BleConfigGattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.listener.onSuccess(1, null);
    }
}

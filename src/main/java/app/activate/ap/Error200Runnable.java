/*
 * Fails the listener with ERROR_200 and its message, posted when a scanned device fails the
 * version or brand check and skipping is off.
 */
package app.activate.ap;

import com.dradafen.smart.activate.DeviceConfigError;

public class Error200Runnable implements Runnable {

    public final ScanInfoUDPReceiverObserver owner;

    public Error200Runnable(ScanInfoUDPReceiverObserver observer) {
        owner = observer;
    }

    @Override
    public void run() {
        owner.owner.activateListener.onFailed(DeviceConfigError.ERROR_200.getErrorCode(), DeviceConfigError.ERROR_200.getMsg());
    }
}

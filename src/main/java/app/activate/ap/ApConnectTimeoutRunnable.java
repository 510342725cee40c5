/*
 * Reports that the device never answered during the AP-connection phase: ConfigCountDownTimer
 * posts it to the shared executor, and it fails the listener with ERROR_203 and then stops the
 * activator.
 */
package app.activate.ap;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

public class ApConnectTimeoutRunnable implements Runnable {
    public final ConfigCountDownTimer owner;

    public ApConnectTimeoutRunnable(ConfigCountDownTimer countDownTimer) {
        owner = countDownTimer;
    }

    @Override
    public void run() {
        LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed connect ap timeout");
        owner.owner.activateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "No device recovery received");
        owner.owner.stop();
    }
}

/*
 * Fails the listener with ERROR_203 when the overall countdown finishes.
 * ConfigCountDownTimer.onFinish posts it and stops the activator itself, so this only reports.
 */
package app.activate.ap;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

public class ConfigTimeoutRunnable implements Runnable {

    public final ConfigCountDownTimer owner;

    public ConfigTimeoutRunnable(ConfigCountDownTimer countDownTimer) {
        owner = countDownTimer;
    }

    @Override
    public void run() {
        LogUtil.d("SYApConfigTask", "SYApConfigTask onFailed config timeout");
        owner.owner.activateListener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), "config time out");
    }
}

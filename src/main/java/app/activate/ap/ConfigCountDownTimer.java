/*
 * Drives the overall AP configuration deadline for an ApActivator. Each tick checks the
 * connect-phase timeout, refreshes the SSID about every ten seconds and reports the seconds
 * remaining, and the finish callback fails the task. Every action is skipped once the activator's
 * stopped flag is set.
 */
package app.activate.ap;

import android.os.CountDownTimer;

import app.util.ExecutorProvider;
import com.dradafen.smart.common.LogUtil;

public class ConfigCountDownTimer extends CountDownTimer {

    public final ApActivator owner;

    public ConfigCountDownTimer(ApActivator activator, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = activator;
    }

    @Override
    public void onFinish() {
        if (!owner.stopped.get()) {
            ExecutorProvider.INSTANCE.getExecutor().execute(new ConfigTimeoutRunnable(ConfigCountDownTimer.this));
            owner.stop();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!owner.stopped.get()) {
            LogUtil.e("SYApConfigTask", "-----------------------onTick---------------------millisUntilFinished=" + millisUntilFinished);
            // still on step 0 after the connect timeout has elapsed: give up on the AP connection
            if (ApActivator.timeOut - millisUntilFinished >= owner.connectWifiTimeout && owner.currentStep == 0 && owner.activateListener != null) {
                ExecutorProvider.INSTANCE.getExecutor().execute(new ApConnectTimeoutRunnable(ConfigCountDownTimer.this));
                // Returning here also skips this tick's progress report.
                return;
            }
            // Refreshes when the whole-second count is a multiple of ten, e.g. 50000 ms gives 50
            // and refreshes, while 59999 ms gives 59 and does not.
            if (millisUntilFinished / 1000 % 10 == 0) {
                owner.refreshSsid();
            }
        }
        if ((owner.activateListener != null) & !owner.stopped.get()) {
            owner.activateListener.onProgress((int) (millisUntilFinished / 1000));
        }
    }
}

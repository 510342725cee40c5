/*
 * Countdown timer for GatewayBleConfigTask2. While the task is not finished, it reports progress
 * as a percentage on each tick. If the task is still unfinished when time runs out, it reports
 * ERROR_MINUS_1 with "config time out" and stops the task.
 */
package app.activate.gateway;

import android.os.CountDownTimer;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

public class ConfigTimeoutTimer extends CountDownTimer {

    public final GatewayBleConfigTask2 owner;

    public ConfigTimeoutTimer(GatewayBleConfigTask2 owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(!owner.finished.get()){
            // Logs when the whole seconds left are a multiple of 10; 40999 ms gives 40, so it
            // logs.
            if (millisUntilFinished / 1000 % 10 == 0) {
                LogUtil.e("GatewayBleConfigTask", "-----------------------进入刷新---------------------");
            }
        }
        if (owner.listener != null & !owner.finished.get()) {
            // Progress is elapsed over total times 100, truncated. With 90000 ms total and 45000
            // ms left, it is 50.
            owner.listener.onProgress((int) ((owner.timeoutMillis - millisUntilFinished) * 100D / owner.timeoutMillis));
        }
    }

    @Override
    public void onFinish() {
        if(!owner.finished.get()) {
            owner.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out");
            owner.stop();
        }
    }
}

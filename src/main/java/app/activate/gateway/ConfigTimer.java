/*
 * Counts down a GatewayActivateTask's timeout and turns each tick into a progress percentage for
 * the listener. When time runs out it reports a timeout failure and stops the task, unless the
 * task already stopped.
 */
package app.activate.gateway;

import android.os.CountDownTimer;

import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.smart.common.LogUtil;

public class ConfigTimer extends CountDownTimer {
    public final GatewayActivateTask task;

    public ConfigTimer(GatewayActivateTask activateTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = activateTask;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!task.stopped.get()) {
            // Logs when the whole seconds left are a multiple of ten; with 80 000 ms left, 80 % 10
            // is 0.
            if ((millisUntilFinished / 1000) % 10 == 0) {
                LogUtil.e("GatewayBleConfigTask", "-----------------------进入刷新---------------------");
            }
        }
        if (task.listener != null & !task.stopped.get()) { // 是否停止了检测
            // With timeoutMillis 90 000 and 45 000 ms left: (90 000 − 45 000) × 100.0 / 90 000 =
            // 50 percent.
            task.listener.onProgress((int) ((task.timeoutMillis - millisUntilFinished) * 100.0 / task.timeoutMillis));
        }
    }

    @Override
    public void onFinish() {
        // A task stopped earlier by success or failure gets no timeout report.
        if (!task.stopped.get()) {
            task.listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out", null);
            task.stop();
        }
    }
}

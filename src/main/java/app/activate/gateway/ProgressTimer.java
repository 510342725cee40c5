/*
 * Countdown timer for GatewayBleConfigTask. While the task is not cancelled, it logs every tenth
 * second and reports elapsed time as a percentage. If the task is still not cancelled at the end,
 * it reports failure code -1 and calls stopTask.
 */
package app.activate.gateway;

import android.os.CountDownTimer;

import com.dradafen.smart.common.LogUtil;

public class ProgressTimer extends CountDownTimer {

    public final GatewayBleConfigTask owner;

    public ProgressTimer(GatewayBleConfigTask owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(!owner.cancelled.get()){
            if (millisUntilFinished / 1000 % 10 == 0) {
                LogUtil.e("GatewayBleConfigTask", "-----------------------进入刷新---------------------");
            }
        }
        if (owner.listener != null & !owner.cancelled.get()) {
            // Both operands of the & are evaluated. With 90000 ms total and 30000 ms left,
            // 60000*100/90000 is 66.67, reported as 66.
            owner.listener.onProgress((int) ((owner.timeoutMillis - millisUntilFinished) * 100D / owner.timeoutMillis));
        }
    }

    @Override
    public void onFinish() {
        // stopTask sets cancelled, so a task that already stopped gets no late failure report.
        if(!owner.cancelled.get()) {
            owner.listener.onFailed(-1, "");
            owner.stopTask();
        }
    }
}

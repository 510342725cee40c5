/*
 * Reads the current screen state from PowerManager into the monitor's shared screenOn flag once;
 * AppStatusMonitor's constructor queues it on the SDK thread pool.
 */
package app.status;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.dradafen.smart.common.LogUtil;

public class ScreenStateChecker implements Runnable {

    public final AppStatusMonitor monitor;

    public ScreenStateChecker(AppStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        PowerManager powerManager = (PowerManager) monitor.context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20 (KITKAT_WATCH); older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            monitor.screenOn = powerManager.isInteractive();
        } else {
            monitor.screenOn = powerManager.isScreenOn();
        }
        LogUtil.d("AppStatus", "ScreenOn: " + monitor.screenOn);
    }
}

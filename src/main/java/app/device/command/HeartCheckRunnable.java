/*
 * While the shared HeartManager's running flag is set, this loop wakes every 50 seconds to check
 * Wi-Fi. If Wi-Fi is on and no UDP scan is running, it starts a new UdpInfoTask on HeartManager's
 * handler and stores it in HeartManager's scanThread field. If Wi-Fi is off, the loop ends.
 */
package app.device.command;

import app.sdk.SdkCore;
import app.activate.UdpInfoTask;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

public class HeartCheckRunnable implements Runnable {
    public final HeartManager heartManager;

    public HeartCheckRunnable(HeartManager heartManager) {
        this.heartManager = heartManager;
    }

    @Override
    public void run() {
        while (heartManager.running) {
            LogUtil.d("HeartManager", Thread.currentThread().getName() + " checkDeviceRunnable 正在执行。。。");
            try {
                // The sleep comes first, so the first check happens 50000 ms (50 s) after the
                // runnable starts, and each later round waits the same time.
                Thread.sleep(50000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            WiFiUtil wiFiUtil = WiFiUtil.getInstance(SdkCore.getApplication());
            boolean wifiEnabled = wiFiUtil.isWifiEnabled();
            if (wifiEnabled) {
                // 扫描线程已在运行时结束检查
                if (heartManager.scanThread != null && heartManager.scanThread.running.get()) {
                    // Skips only this round; the loop keeps checking.
                    continue;
                }
                // Storing the task in the shared field lets the next round's running check see it
                // and skip starting a second one.
                heartManager.scanThread = new UdpInfoTask(heartManager.handler);
                heartManager.scanThread.start();
            } else {
                // Leaves the loop for good even when running is still true, so this runnable makes
                // no further Wi-Fi checks.
                break;
            }
        }
    }
}

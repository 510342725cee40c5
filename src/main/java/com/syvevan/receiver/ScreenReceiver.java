/*
 * Ties Bluetooth scanning to the screen state through EdenApi. Screen off stops scanning and
 * cancels the shared CountDownTimerUtils singleton if it is counting. Screen on starts scanning
 * only when Bluetooth is enabled, along with a 15-second countdown. When the countdown ends, it
 * stops the scan and clears the notification with id 2. When the countdown is cancelled, it also
 * clears that notification.
 */
package com.syvevan.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarolia.library.EdenApi;
import com.syvevan.utils.CountDownTimerUtils;

public class ScreenReceiver extends BroadcastReceiver {

    private EdenApi mEdenApi;

    /**
     * The receiver has no no-argument constructor, so it must be created and registered in code.
     * Android delivers screen on/off broadcasts only to receivers registered that way.
     */
    public ScreenReceiver(EdenApi edenApi) {
        this.mEdenApi = edenApi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.i("ZeroKeyBLE", "ScreenReceiver - onReceive: 锁屏");
            mEdenApi.stopScanDevice();
            // The shared timer is cancelled only while it reports that it is counting.
            if (CountDownTimerUtils.getInstance().isCountDownTimer) {
                CountDownTimerUtils.getInstance().cancel();
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            boolean bleEnable = mEdenApi.isBleEnable();
            if (bleEnable) {
                mEdenApi.startScanDevice();
                // Restarts the singleton timer for 15 * 1000 = 15000 ms with 1000 ms ticks. Each
                // tick logs whole seconds left by integer division, for example 14999 / 1000 = 14.
                CountDownTimerUtils.getInstance()
                        .setMillisInFuture(15 * 1000L)
                        .setCountDownInterval(1000L)
                        .setTickDelegate(new CountDownTimerUtils.TickDelegate() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                Log.i("ZeroKeyBLE", "ScreenReceiver - onReceive: 倒计时 " + millisUntilFinished / 1000);
                            }
                        }).setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        // When the 15-second window ends, scanning stops even though the screen is
                        // still on.
                        mEdenApi.stopScanDevice();
                        cancelNotification(context);
                        Log.i("ZeroKeyBLE", "ScreenReceiver - onReceive: 倒计时停止");
                    }
                }).setCancelDelegate(new CountDownTimerUtils.CancelDelegate() {
                    @Override
                    public void onCancel() {
                        cancelNotification(context);
                    }
                }).start();
            }
        }
    }

    /**
     * Removes the notification that was posted with id 2, using the context captured from the
     * broadcast.
     */
    private void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
    }
}

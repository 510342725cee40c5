/*
 * Keeps one pending main-looper runnable per device id. When a countdown's target time arrives,
 * the runnable drops its entry and posts EventCountDown 80001 with the device id on the default
 * EventBus. addTimer replaces any timer for the same id, and stopTimer cancels one without
 * posting.
 */
package com.dradafen.iot.manager.timer;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.iot.event.EventCountDown;
import com.dradafen.smart.manager.model.CountDownModel;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The devices' running countdowns: when one ends, EventCountDown 80001 with the device id tells
 * the pages to show the device's new state.
 */
public class SYTimerManager {
    private static SYTimerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> timers = new HashMap<>();

    public static synchronized SYTimerManager getInstance() {
        if (instance == null) {
            instance = new SYTimerManager();
        }
        return instance;
    }

    public synchronized void addTimer(final int deviceId, CountDownModel model) {
        // Cancels an earlier countdown for this device, so a device has at most one pending end.
        stopTimer(deviceId);
        Runnable end = new Runnable() {
            @Override
            public void run() {
                // Locks on the manager because addTimer and stopTimer are synchronized on it and
                // may run on other threads.
                synchronized (SYTimerManager.this) {
                    timers.remove(deviceId);
                }
                EventBus.getDefault().post(new EventCountDown(80001).append(deviceId));
            }
        };
        timers.put(deviceId, end);
        // The delay is target minus now, clamped at zero: a target 1000 ms in the past fires at
        // once.
        handler.postDelayed(end, Math.max(0, model.getTargetTime() - System.currentTimeMillis()));
    }

    public synchronized void stopTimer(int deviceId) {
        Runnable end = timers.remove(deviceId);
        if (end != null) handler.removeCallbacks(end);
    }
}

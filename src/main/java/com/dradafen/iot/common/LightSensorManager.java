/*
 * One shared instance holds at most one listener at a time. registerSensor drops any earlier
 * registration and then subscribes to the default light sensor. Each reading is compared with 50
 * lux, and the listener hears only when the bright or dark verdict changes. The first reading
 * after each registration is always passed on. unRegisterSensor stops the readings and forgets the
 * listener, so events that arrive afterwards are ignored.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.Utils;

/**
 * Watches the ambient light sensor and tells one listener when the light goes from bright to dark
 * or back (the QR scanner turns its torch on in the dark).
 */
public class LightSensorManager implements SensorEventListener {
    private static final float BRIGHT_LUX = 50f;
    private static LightSensorManager instance;
    private OnBrightListener mListener;
    /**
     * Null until the first reading after registration, so that reading reaches the listener
     * whatever its value.
     */
    private Boolean mLastBright;

    public static synchronized LightSensorManager getInstance() {
        if (instance == null) {
            instance = new LightSensorManager();
        }
        return instance;
    }

    public void registerSensor(OnBrightListener listener) {
        // Unregistering first stops this object from being subscribed twice and replaces any
        // earlier listener.
        unRegisterSensor();
        mListener = listener;
        mLastBright = null;
        SensorManager manager = getSensorManager();
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // On a device with no light sensor nothing is registered, and the listener never hears
        // anything.
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensor() {
        SensorManager manager = getSensorManager();
        if (manager != null) {
            manager.unregisterListener(this);
        }
        mListener = null;
    }

    private SensorManager getSensorManager() {
        return (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) return;
        // The first value is the lux level; for example, 49.9 counts as dark and 50 counts as
        // bright.
        boolean bright = event.values[0] >= BRIGHT_LUX;
        if (mListener != null && (mLastBright == null || mLastBright != bright)) {
            mLastBright = bright;
            mListener.isBright(bright);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnBrightListener {
        void isBright(boolean isBright);
    }
}

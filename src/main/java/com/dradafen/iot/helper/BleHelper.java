/*
 * A lazily created singleton whose two methods forward straight to LeBluetooth.getInstance(). The
 * helper keeps no state of its own beyond the instance.
 */
package com.dradafen.iot.helper;

import android.content.Context;

import com.telink.sig.mesh.light.LeBluetooth;

/**
 * The phone's Bluetooth, through the mesh library's LeBluetooth.
 */
public class BleHelper {
    private static BleHelper instance;

    public static synchronized BleHelper getInstance() {
        if (instance == null) {
            instance = new BleHelper();
        }
        return instance;
    }

    public boolean isEnable() {
        return LeBluetooth.getInstance().isEnabled();
    }

    public boolean enable(Context context) {
        return LeBluetooth.getInstance().enable(context);
    }
}

// Stand-in for the Telink SIG mesh SDK Bluetooth helper, over the platform BluetoothAdapter.
package com.telink.sig.mesh.light;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class LeBluetooth {
    private static final LeBluetooth INSTANCE = new LeBluetooth();
    private BluetoothAdapter adapter;

    public static LeBluetooth getInstance() {
        return INSTANCE;
    }

    public BluetoothAdapter getAdapter(Context context) {
        if (adapter == null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    public boolean isSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getAdapter(context) != null;
    }

    public boolean isEnabled() {
        BluetoothAdapter a = adapter != null ? adapter : BluetoothAdapter.getDefaultAdapter();
        return a != null && a.isEnabled();
    }

    public boolean enable(Context context) {
        BluetoothAdapter a = getAdapter(context);
        return a != null && (a.isEnabled() || a.enable());
    }
}

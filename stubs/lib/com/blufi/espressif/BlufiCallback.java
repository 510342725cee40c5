// Stand-in for the EspBlufi callback: what the BluFi client reports while it talks to a device.
package com.blufi.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.ble.connect.BleConnector;
import app.ble.connect.scan.BleScanResult;

import java.util.List;

public abstract class BlufiCallback {

    /**
     * Scan results; the BluFi client itself does not scan.
     */
    public abstract void onScan(BleConnector connector, int state, List<BleScanResult> results);

    /**
     * After service discovery: the BluFi service and its write and notify characteristics, each
     * null when the device lacks it.
     */
    public abstract void onServicesFound(BleConnector connector, BluetoothGatt gatt, BluetoothGattService service,
                                         BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify);

    /**
     * A BluetoothProfile connection state.
     */
    public abstract void onStateChanged(BleConnector connector, int state);

    /**
     * Data the device sent back; code 0, or a nonzero code with null data when none came.
     */
    public abstract void onReceive(BleConnector connector, int code, byte[] value);

    /**
     * The device's answer to configure: 0 when it accepted the station settings.
     */
    public void onConfigureResult(BleConnector connector, int status) {
    }
}

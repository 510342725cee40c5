package app.ble.connect.scan;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen in a BLE scan, with its signal strength and advertisement.
 */
public class BleScanResult {

    public final BluetoothDevice device;
    public final int rssi;
    public final byte[] scanRecord;

    public BleScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}

/*
 * Two-method connection callback: connectError receives an error code and message, and
 * connectSuccess receives the connected BluetoothDevice.
 */
package com.brarolia.library.middle;

import android.bluetooth.BluetoothDevice;

public interface InnerOnConnectCallback {
    void connectError(int errorCode, String errorMsg);
    void connectSuccess(BluetoothDevice bluetoothDevice);
}

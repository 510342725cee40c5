/*
 * Callback reporting a Bluetooth state as an error code and message.
 */
package com.brarolia.library.middle;

public interface InnerBluetoothStateCallback {
    void bluetoothStateCallback(int errorCode, String errorMsg);
}

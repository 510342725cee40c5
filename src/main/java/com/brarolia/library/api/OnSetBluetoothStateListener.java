/*
 * Bluetooth state listener taking a state integer and a message.
 */
package com.brarolia.library.api;

public interface OnSetBluetoothStateListener {
    void onBluetoothState(int state, String msg);
}

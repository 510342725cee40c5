/*
 * Data-free event that signals a Bluetooth error to subscribers.
 */
package com.syvevan.event;

public class BluetoothErrorEvent {

    public BluetoothErrorEvent() {
    }
}

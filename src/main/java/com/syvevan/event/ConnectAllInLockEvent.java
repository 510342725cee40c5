package com.syvevan.event;

import com.brarolia.library.module.Device;

/**
 * Connection state of an all-in-one lock: 1 connected (device set), 2 disconnected (device may be
 * null).
 */
public class ConnectAllInLockEvent {
    private int state;
    private Device device;

    public ConnectAllInLockEvent(int state, Device device) {
        this.state = state;
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public Device getDevice() {
        return device;
    }
}

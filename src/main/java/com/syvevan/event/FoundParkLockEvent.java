/*
 * Event carrying the Device found for a park lock. The setter can replace the device before
 * delivery.
 */
package com.syvevan.event;

import com.brarolia.library.module.Device;

public class FoundParkLockEvent {
    private Device mDevice;

    public FoundParkLockEvent(Device device) {
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public void setDevice(Device device) {
        mDevice = device;
    }
}

/*
 * Callback handed each Device that a scan finds.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.Device;

public interface InnerFoundDeviceCallback {
    void foundDevice(Device foundDevice);
}

/*
 * Connection outcome: either an error code and message, or the connected device.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

public interface OnConnectCallback {
    void connectError(int errorcode, String errormsg);
    void connectSuccess(Device device);
}

/*
 * Callback for a disconnection: the disconnected Device, an error code and a disconnect type.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.Device;

public interface InnerDisconnectCallback {
    void disconnect(Device disconnectDevice, int errorCode, int disConnectType);
}

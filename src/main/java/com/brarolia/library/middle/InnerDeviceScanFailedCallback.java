/*
 * Callback that receives only an error code when a device scan fails.
 */
package com.brarolia.library.middle;

public interface InnerDeviceScanFailedCallback {
    void deviceScanFailed(int errorCode);
}

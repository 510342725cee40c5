/*
 * Callback interface with one method taking a result code, message and integer group value.
 */
package com.brarolia.library.middle;

public interface InnerReadDeviceGroupCallback {
    void readDeviceGroup(int code, String msg, int deviceGroup);
}

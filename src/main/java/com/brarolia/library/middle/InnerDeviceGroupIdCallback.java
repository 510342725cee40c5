/*
 * Callback interface with one method taking just a result code and a message.
 */
package com.brarolia.library.middle;

public interface InnerDeviceGroupIdCallback {
    void deviceGroupIdCallback(int code, String msg);
}

/*
 * Device group id read result: an error code, message and integer id.
 */
package com.brarolia.library.api;

public interface OnReadDeviceGroupIdCallback {
    void readDeviceGroupId(int errorCode, String errorMsg, int groupId);
}

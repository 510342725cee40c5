/*
 * Callback interface whose one method takes a result code, message and version string.
 */
package com.brarolia.library.middle;

public interface InnerFirmwareVersionCallback {
    void getFirmwareVersion(int code, String msg, String ver);
}

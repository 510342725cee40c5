/*
 * Callback for lock info: status and message, version, AES key string, MAC address and battery.
 */
package com.brarolia.library.middle;

public interface InnerGetLockInfoCallback {
    void getLockInfoCallback(int status, String errormsg, int version, String aesKey, String mac, int battery);
}

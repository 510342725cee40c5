/*
 * Callback interface whose single method, named result, takes a code and a message.
 */
package com.brarolia.library.middle;

public interface InnerSetRemoteControlUseridCallback {
    void result(int code, String msg);
}

/*
 * Callback interface whose single method receives just a result code and a message.
 */
package com.brarolia.library.middle;

public interface InnerGroupIdCallback {
    void groupIdCallback(int code, String msg);
}

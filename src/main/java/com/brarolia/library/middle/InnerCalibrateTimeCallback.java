/*
 * Callback interface whose single method takes only a result code and a message.
 */
package com.brarolia.library.middle;

public interface InnerCalibrateTimeCallback {
    void calibrateTime(int code, String msg);
}

/*
 * Callback interface taking a result code, message, an integer flag and a long time value.
 */
package com.brarolia.library.middle;

public interface InnerReadLiftControllerTimeCallback {
    void readLiftControllerTime(int code, String msg, int delegateOrNot, long liftControllerTime);
}

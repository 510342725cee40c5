/*
 * Callback interface taking a result code, message, two integers and two byte arrays.
 */
package com.brarolia.library.middle;

public interface InnerCardStatusCallback {
    void cardStatusCallback(int code, String msg, int cardStatus, int electricity, byte[] cardNo, byte[] cardLog);
}

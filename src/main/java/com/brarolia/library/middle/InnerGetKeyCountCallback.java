/*
 * Callback for key counts: error code and message plus password, card and fingerprint counts.
 */
package com.brarolia.library.middle;

public interface InnerGetKeyCountCallback {
    void getKeyCountCallback(int errorCode, String errorMsg, int pwdCount, int cardCount, int fingerCount);
}

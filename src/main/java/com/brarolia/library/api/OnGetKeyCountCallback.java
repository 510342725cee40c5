/*
 * Key count result with error fields and password, card and fingerprint counts.
 */
package com.brarolia.library.api;

public interface OnGetKeyCountCallback {
    void getKeyCountCallback(int errorCode, String errorMsg, int pwdCount, int cardCount, int fingerCount);
}

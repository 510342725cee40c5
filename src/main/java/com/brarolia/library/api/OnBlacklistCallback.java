/*
 * Blacklist result callback taking an error code and message.
 */
package com.brarolia.library.api;

public interface OnBlacklistCallback {
    void onBlacklistResult(int errorCode, String errorMsg);
}

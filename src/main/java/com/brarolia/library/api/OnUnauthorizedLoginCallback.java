/*
 * Unauthorized-login result: an error code, a message and a data string.
 */
package com.brarolia.library.api;

public interface OnUnauthorizedLoginCallback {
    void unauthorizedLogin(int errorCode, String errorMsg, String data);
}

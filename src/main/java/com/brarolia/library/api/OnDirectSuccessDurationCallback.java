/*
 * Direct-floor success duration change result with a code, message and new value.
 */
package com.brarolia.library.api;

public interface OnDirectSuccessDurationCallback {
    void onDirectFloorSuccessDurationChanged(int errorCode, String errorMsg, int value);
}

/*
 * Open duration change result with an error code, message and new value.
 */
package com.brarolia.library.api;

public interface OnOpenDurationChangedCallback {
    void onOpenDurationChanged(int errorCode, String errorMsg, int value);
}

/*
 * Factory reset result taking an error code and a message.
 */
package com.brarolia.library.api;

public interface OnRestoreFactorySettingCallback {
    void onRestoreFactorySettingCallback(int errorCode, String errorMessage);
}

/*
 * Callback for a factory-settings restore: error code and message.
 */
package com.brarolia.library.middle;

public interface InnerRestoreFactorySettingCallback {
    void restoreFactorySettingCallback(int errorCode, String errorMsg);
}

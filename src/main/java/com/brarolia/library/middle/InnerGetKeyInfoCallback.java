/*
 * Callback for key info: error code and message, a key count and a list of KeyInfo entries.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.KeyInfo;

import java.util.List;

public interface InnerGetKeyInfoCallback {
    void getKeyInfoCallback(int errorCode, String errorMsg, int keyCount, List<KeyInfo> list);
}

/*
 * Key info result: error fields, a key count and a list of KeyInfo.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.KeyInfo;

import java.util.List;

public interface OnGetKeyInfoCallback {
    void onGetKeyInfoCallback(int errorCode, String errorMsg, int keyCount, List<KeyInfo> list);
}

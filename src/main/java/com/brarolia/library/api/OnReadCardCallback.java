/*
 * Card read result: an error code, message and the ISNfcV2Key read.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.ISNfcV2Key;

public interface OnReadCardCallback {
    void onReadCardCallback(int errorCode, String errorMsg, ISNfcV2Key key);
}

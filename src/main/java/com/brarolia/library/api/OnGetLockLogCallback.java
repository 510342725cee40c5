/*
 * Lock log result: an error code, a message and one LockLog.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.LockLog;

public interface OnGetLockLogCallback {
    void onGetLockLogCallback(int error, String message, LockLog lockLog);
}

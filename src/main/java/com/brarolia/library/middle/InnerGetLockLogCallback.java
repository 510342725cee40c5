/*
 * Callback interface whose one method takes a result code, message and LockLog object.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.LockLog;

public interface InnerGetLockLogCallback {
    void getLockLogCallback(int code, String msg, LockLog lockLog);
}

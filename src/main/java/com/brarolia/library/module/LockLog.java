package com.brarolia.library.module;

/**
 * One record of the lock's audit log, as decoded from a log reply.
 */
public class LockLog {
    public int logType;
    public long logTime;
    public int keyCode;
    public int keyType;
    public int battery;
    public int privatePwdLength;
    public String privatePwd;
    public int errorCode;
    public int keyOperation;
}

/*
 * Static holder for native byte-array routines: the static block loads the native library when the
 * class is first initialized, before any native method can run, and the private constructor blocks
 * instances.
 */
package com.brarolia.library.utils;

/**
 * Android端调java的native接口方法 jni
 */
public class CodeUtils {

    //调用jni必须
    static {
        System.loadLibrary("INTEL");
    }

    private CodeUtils(){

    }

    public static native byte check(byte[] data);

    public static native byte[] createAdminiOpenLockKey(byte[] data);

    public static native byte[] createAdminiRsaPwd(byte[] data);

    public static native byte[] settingDeviceTime(byte[] data);

    public static native byte[] createUserTime(int startTime, int endTime);

    public static native byte[] createUserOpenLockKey(byte[] data);

    public static native byte[] checkCCPsd(byte[] data);

}

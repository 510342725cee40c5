// Stand-in for applib's MD5.
package com.manridy.applib.utils;

import com.blankj.utilcode.util.EncryptUtils;

public class MD5 {

    /** The MD5 of the UTF-8 bytes of s, as 32 lower-case hex digits. */
    public static String MD5Encode(String s) {
        return EncryptUtils.encryptMD5ToString(s).toLowerCase();
    }
}

package com.dradafen.iot.common;

import java.nio.charset.Charset;

/**
 * Name length checks: a name may take up to 32 bytes in UTF-8 (about 10 Chinese characters).
 */
public class CheckPhoneUtil {
    private static final int MAX_NAME_BYTES = 32;

    public static boolean checkIfExceedMaxLength(String text, String brand) {
        return text != null && text.getBytes(Charset.forName("UTF-8")).length > MAX_NAME_BYTES;
    }
}

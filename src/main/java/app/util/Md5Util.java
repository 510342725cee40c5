/*
 * Computes MD5 digests of UTF-8 strings as hex text. toHexString turns the 16 digest bytes into 32
 * lowercase hex characters, md5 uppercases them, and md5Sixteen keeps the middle 16.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public final static String[] hexDigits = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"
    };

    public static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            int n = b[i];
            // Java bytes are signed, so negatives are shifted into 0-255: -1 becomes 255, which
            // splits into digits 15 and 15, giving "ff".
            if (n < 0) {
                n = 256 + n;
            }
            int d1 = n / 16;
            int d2 = n % 16;
            resultSb.append(hexDigits[d1] + hexDigits[d2]);
        }
        return resultSb.toString();
    }

    public static String md5(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = toHexString(md.digest(resultString.getBytes("utf-8")));
        } catch (Exception ignored) {
        }
        // The result is 32 uppercase hex characters.
        return resultString.toUpperCase();
    }

    public static final String md5Sixteen(String t) throws NoSuchAlgorithmException {
        // Null or empty input returns an empty string; otherwise indices 8 through 23 of the
        // 32-character digest are kept.
        if (!TextUtils.isEmpty(t)) {
            // 16位加密，取第9位到第24位
            return md5(t).substring(8, 24);
        }
        return "";
    }
}

/*
 * Computes an HMAC-SHA1 of a message under a string key and writes the 20-byte result as 40
 * uppercase hex characters. Both strings become bytes with the platform default charset.
 */
package com.brarolia.library.utils;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基于哈希的消息验证码
 *
 */

public class HMACUtils {

    public static String hamcsha1(String msg, String keyString){
        String digest = null;
        // A null or empty message or key returns null instead of a digest, so callers must check
        // for null.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(keyString)){
            return null;
        }
        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes(),"HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] bytes = mac.doFinal(msg.getBytes());
            digest = byte2hex(bytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // A missing algorithm or a rejected key also yields null, after the stack trace is
            // printed.
            e.printStackTrace();
            return null;
        }
        return digest;
    }

    /**
     * Writes two hex digits per byte. Masking with 0xFF puts the value in 0..255, and a single
     * digit gets a leading zero, so 0x0A becomes "0A" rather than "A". A null array gives an empty
     * string.
     */
    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for(int i = 0; b != null && i < b.length; i++ ) {
            tmp = Integer.toHexString(b[i] & 0xFF);
            if(tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

}

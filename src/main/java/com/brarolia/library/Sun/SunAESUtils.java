/*
 * Encrypts and decrypts raw data with AES in ECB mode without padding, returning an empty array
 * when the key is null or not exactly 16 bytes. Because there is no padding, content length must
 * be a multiple of 16 bytes, or doFinal throws.
 */
package com.brarolia.library.Sun;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SunAESUtils {

    public static byte[] encrypt(byte[] content, byte[] password) throws Exception {

        if (null == password) {
            return new byte[0];
        }

        if (password.length != 16) {
            return new byte[0];
        }

        SecretKeySpec key = new SecretKeySpec(password, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化

        return cipher.doFinal(content);
    }

    public static byte[] decrypt(byte[] content, byte[] password) throws Exception {

        try {
            if (null == password) {
                return new byte[0];
            }

            if (password.length != 16) {
                return new byte[0];
            }

            SecretKeySpec key = new SecretKeySpec(password, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key);// 初始化

            try {
                return cipher.doFinal(content);
            } catch (Exception e) {
                // The exception is printed here and rethrown, and the outer catch prints it a
                // second time before rethrowing it again.
                System.out.println(e.toString());
                throw e;
            }

        } catch (Exception e) {
            System.out.println(e.toString());
            throw e;
        }
    }
}

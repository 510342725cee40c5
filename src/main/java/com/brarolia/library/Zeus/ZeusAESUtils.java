/*
 * Wraps the JCE AES cipher in CBC mode with PKCS5 padding to encrypt and decrypt byte arrays with
 * a 16-byte key and a caller-supplied IV. Encrypt returns null for a null or wrong-length key or
 * IV and lets cipher errors throw. Decrypt returns null for a bad key and for any cipher failure,
 * printing the exception instead of throwing.
 */
package com.brarolia.library.Zeus;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
* AES加密工具类
*/
class ZeusAESUtils {
    public static byte[] Encrypt(byte[] content, byte[] keyByte, byte[] iv) throws Exception {
        if (keyByte == null) return null;

        if (keyByte.length != 16) return null;

        // A null iv is not tested before this length read and raises NullPointerException.
        if (iv.length != 16) return null;

        SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivParam = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, ivParam);

        // PKCS5 padding always adds 1 to 16 bytes, so 16 bytes of content encrypt to 32 bytes and
        // an empty array to 16.
        return cipher.doFinal(content);
    }

    public static byte[] Decrypt(byte[] content, byte[] keyByte, byte[] iv) throws Exception {
        if (keyByte == null) return null;

        try {
            if (keyByte.length != 16) return null;

            SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParam = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, key, ivParam);

            try {
                // A content length that is not a multiple of 16, or bad padding after decryption,
                // makes doFinal throw; the exception is caught and null is returned.
                return cipher.doFinal(content);
            } catch (Exception e) {
                System.out.println(e.toString());
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return null;
    }

}

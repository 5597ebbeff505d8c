/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the result as single-line
 * Base64 text. encryptPassword takes its key and IV from the class constants, while encrypt
 * decodes a Base64 key supplied by the caller. Both methods catch any exception, print its stack
 * trace and return null, so callers must check for null.
 */
package com.torrivo.supplygopher.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    /**
     * The raw UTF-8 bytes of this string become the AES key in encryptPassword, and AES accepts
     * only 16, 24 or 32-byte keys.
     */
    private static final String key = "REPLACE_WITH_24_CHAR_KEY";
    private static final String initVector = "test";

    public static String encryptPassword(String username) {
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // getBytes() here uses the platform default charset, whereas encrypt converts its
            // input with UTF-8 explicitly.
            byte[] encrypted = cipher.doFinal(username.getBytes());

            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String encrypt(String key, String value) {
           // key length should be 24 bytes
           try {
               // the Base64-decoded key serves as both the AES key and the IV
               SecretKeySpec skeySpec = new SecretKeySpec(
                       Base64.decode(key.getBytes(), Base64.NO_WRAP), "AES");
               IvParameterSpec iv = new IvParameterSpec(
                       Base64.decode(key.getBytes(), Base64.NO_WRAP));

               Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
               cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
               // NO_WRAP keeps the Base64 output free of line breaks, so the returned string is
               // one line.
               return new String(Base64.encode(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP));
           } catch (Exception e) {
               e.printStackTrace();
           }
           return null;
       }
}

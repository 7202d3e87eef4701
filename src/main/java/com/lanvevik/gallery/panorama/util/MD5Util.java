/*
 * Hashes a string with the platform's MessageDigest after encoding it as UTF-8.
 */
package com.lanvevik.gallery.panorama.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * The 16-byte MD5 digest of the text's UTF-8 bytes.
     */
    public static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is wrapped as
            // unchecked rather than declared.
            throw new IllegalStateException(e);
        }
    }
}

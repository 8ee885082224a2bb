/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the 32-character lowercase hex string.
 */
package cn.jalsavel.util;

import java.security.MessageDigest;

/**
 * Hex MD5 of a string; the visitor id is made from appKey plus the device id.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes the byte unsigned so each gives exactly two digits: byte -1
                // becomes 255, written "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}

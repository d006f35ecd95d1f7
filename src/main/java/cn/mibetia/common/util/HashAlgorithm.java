/*
 * Returns the MD5 digest of a string's UTF-8 bytes as hex via BinHexConverter; null input, or any
 * exception while hashing, yields null.
 */
package cn.mibetia.common.util;

import java.security.MessageDigest;

public class HashAlgorithm {
    public static String MD5(String source) {
        String dest = null;
        if (null != source) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] data = md.digest(source.getBytes("UTF-8"));
                dest = BinHexConverter.bin2Hex(data);
            } catch (Exception e) {
            }
        }
        return dest;
    }
}

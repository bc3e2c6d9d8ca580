/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lower-case hex.
 */
package com.welbelix.fusionsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类
 */
public class MkMD5 {

    /**
     * 返回字符串UTF-8字节的MD5值，32位小写十六进制
     */
    public static String stringToMD5(String str) {
        try {
            byte[] _digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : _digest) {
                // b & 0xff turns the signed byte into 0 to 255 and %02x pads it, e.g. 10 gives 0a,
                // so 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path should not be reached.
            throw new IllegalStateException(e);
        }
    }
}

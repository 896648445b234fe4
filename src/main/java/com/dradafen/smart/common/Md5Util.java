/*
 * Produces the MD5 digest of a string's UTF-8 bytes as 32 uppercase hex characters, or its middle
 * 16 characters through md5Half.
 */
package com.dradafen.smart.common;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5工具
 *
 */
public class Md5Util {

    private final static String[] hexDigits = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 转换字节为16进制字串
     */
    private static String byteToHex(byte b) {
        int n = b;
        // Adding 256 maps a negative byte into 0..255, so -1 becomes 255, which splits into the
        // digits "f" and "f".
        if (n < 0) n += 256;
        int i = n / 16;
        int j = n % 16;
        return hexDigits[i] + hexDigits[j];
    }

    public static String md5Hex(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            resultString = bytesToHex(MessageDigest.getInstance("MD5").digest(resultString.getBytes("utf-8")));
        } catch (Exception e) {

        }
        return resultString.toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    /**
     * 取md5的中间一半
     */
    public static final String md5Half(String value) throws NoSuchAlgorithmException {
        // Takes characters 8 to 23 of the 32-character hex digest; an empty or null value gives ""
        // without hashing.
        return !TextUtils.isEmpty(value) ? md5Hex(value).substring(8, 24) : "";
    }
}

/*
 * Static helpers for zero-padding a number, building a Base64-plus-timestamp string that is handed
 * to Md5Util.md5Half, and drawing random alphanumeric strings.
 */
package com.dradafen.smart.common;

import android.util.Base64;

import java.util.Random;

public class EncodingUtil {

    public static String formatTwoDigits(int num) {
        // 7 gives "07" and 12 gives "12".
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    public static String encodeAndDigest(String appId, String appKey, String timeStamp) {
        try {
            // Base64.DEFAULT inserts newlines, so they are stripped before the parts are joined;
            // getBytes uses the platform charset.
            String str = Base64.encodeToString(appId.getBytes(), Base64.DEFAULT).replace("\n", "") + Base64.encodeToString(appKey.getBytes(), Base64.DEFAULT).replace("\n", "") + timeStamp;
            return Md5Util.md5Half(str);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null appId or appKey, yields null, so callers must check
            // the result.
            return null;
        }
    }

    /**
     * 生成指定长度的随机字符串
     */
    public static String randomString(int length) {
        Random randGen = new Random();
        // There are 62 symbols: 26 lowercase letters, 26 uppercase letters and 10 digits, each
        // picked uniformly per position; a length of zero or less gives "".
        char[] numbersChar = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
        StringBuffer password = new StringBuffer();
        for (int i = 0; i < length; i++) {
            password.append(numbersChar[randGen.nextInt(numbersChar.length)]);
        }
        return password.toString();
    }
}

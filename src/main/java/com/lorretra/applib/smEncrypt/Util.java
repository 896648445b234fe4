package com.lorretra.applib.smEncrypt;

/**
 * Number and hex string conversions.
 */
public class Util {

    /**
     * The value as uppercase hex, left-padded with '0' to maxLength characters, e.g. (26, 6)
     * gives "00001A". Longer results are not cut.
     */
    public static String algorismToHexString(int algorism, int maxLength) {
        // Negative values come out in their 32-bit unsigned form: -1 gives "FFFFFFFF" whatever
        // maxLength is.
        String result = Integer.toHexString(algorism).toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = result.length(); i < maxLength; i++) {
            sb.append('0');
        }
        return sb.append(result).toString();
    }
}

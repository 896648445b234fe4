package com.lorretra.applib.utils;

/**
 * Bit helpers. Arrays and strings list the most significant bit first; {@link #get(int, int)}
 * counts bit positions from the least significant bit.
 */
public class BitUtil {

    /**
     * The 8 bits of b, index 0 holding bit 7 and index 7 holding bit 0.
     */
    public static byte[] getBitArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Only the lowest bit is read at each step, so the sign bits that >> shifts into a
            // negative byte do no harm.
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * Bit number index of value (0 = lowest bit), as 0 or 1.
     */
    public static int get(int value, int index) {
        // Java uses only the low 5 bits of the shift count, so get(v, 32) equals get(v, 0).
        return (value >> index) & 1;
    }

    /**
     * The 8 bits of b as a string of '0' and '1', highest bit first, e.g. 0x1F gives "00011111".
     */
    public static String bitToString(byte b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }
}

/*
 * Converts between integers, bytes and text: little-endian packing and unpacking, single-bit
 * reads, binary strings and hex strings that differ in case and spacing. byteToBinaryString builds
 * on byteToBits; the other methods stand alone.
 */
package com.dradafen.smart.common;

import com.telink.sig.mesh.util.Strings;

import java.util.Formatter;
import java.util.Locale;

public class ByteUtils {


    /**
     * Shifts the selected bit down to position 0, so the result is 0 or 1; for example getBit(6,
     * 1) gives 1 and getBit(6, 0) gives 0.
     */
    public static int getBit(int src, int index) {
        int offBit = 1 << index;
        return (src & offBit) >> index;
    }

    /**
     * Reads little-endian: one byte gives 0..255, two bytes give bytes[0] + bytes[1]*256 (so
     * {0x34, 0x12} gives 0x1234), and other lengths read indices 0 to 3.
     */
    public static int bytesToInt(byte[] bytes) {
        if (bytes.length == 1)
            return (bytes[0] & 0xFF);

        if (bytes.length == 2)
            return (bytes[0] & 0xFF) | ((bytes[1] << 8) & 0xFF00);

        return (bytes[0] & 0xFF) | ((bytes[1] << 8) & 0xFF00) | ((bytes[2] << 16) & 0xFF0000) | ((bytes[3] << 24) & 0xFF000000);
    }


    public static String byteToBinaryString(byte data) {
        StringBuilder binaryString = new StringBuilder();
        byte[] bits = byteToBits(data);
        for (byte bit : bits) {
            binaryString.append(bit);
        }
        return binaryString.toString();
    }

    public static String bytesToHexWithSeparator(byte[] bytes, String separator) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        Formatter formatter = new Formatter(sb);

        // The first byte is written without a separator, so separators fall only between bytes,
        // giving "0A:FF" for {0x0A, 0xFF} with ":".
        formatter.format("%02X", bytes[0]);

        for (int i = 1; i < bytes.length; i++) {
            if (!Strings.isEmpty(separator))
                sb.append(separator);
            formatter.format("%02X", bytes[i]);
        }

        formatter.flush();
        formatter.close();
        return sb.toString();
    }


    /**
     * int转4字节数组，低位在前
     */
    public static byte[] intToBytes(int value) {
        // For example 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) (value & 0xFF), (byte) (value >> 8 & 0xFF), (byte) (value >> 16 & 0xFF), (byte) (value >> 24 & 0xFF)};
    }

    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < src.length; i++) {
            // Masking turns negative bytes into 128..255, and the zero pad keeps two lowercase
            // digits per byte; every byte, the last one included, is followed by a space.
            int v = src[i] & 0xFF;
            if (v < 0x10) {
                stringBuilder.append("0");
            }
            String hv = Integer.toHexString(v);
            stringBuilder.append(hv + " ");
        }
        return stringBuilder.toString();
    }

    public static byte[] byteToBits(byte b) {
        byte[] array = new byte[8];
        // Fills from the end, taking the low bit each round, so index 0 holds the most significant
        // bit; 5 gives 00000101.
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }


    public static String byteToHexString(byte src) {
        StringBuilder stringBuilder = new StringBuilder("");
        int v = src & 0xFF;
        if (v < 0x10) {
            stringBuilder.append("0");
        }
        String hv = Integer.toHexString(v);
        stringBuilder.append(hv);
        return stringBuilder.toString();
    }

    /**
     * bytes数组换成string大写
     */
    public static String bytesToHexUpper(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1) {
                sb.append("0" + s);
            } else
                sb.append(s);
            sb.append(' ');
        }
        return sb.toString().toUpperCase(Locale.US);//返回大写字母
    }

}

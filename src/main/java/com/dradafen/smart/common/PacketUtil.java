/*
 * Checks received byte frames for a fixed four-byte header and extracts a length-prefixed string
 * from them.
 */
package com.dradafen.smart.common;

public class PacketUtil {
    public static boolean isFrameHeader(byte[] buffer) {

        if (buffer == null || buffer.length < 4) {
            return false;
        }
        byte[] frame = new byte[4];
        System.arraycopy(buffer, 0, frame, 0, frame.length);
        String header = ByteUtils.bytesToHexString(frame).replace(" ", "").toUpperCase();
        if (header.equals("5AA5FEEF")) {
            return true;
        }
        return false;
    }

    //长度取自第9字节减1，内容从第10字节开始
    public static String extractString(byte[] buffer){
        if (buffer == null || buffer.length < 10) {
            return "";
        }
        // Byte index 9 holds the length plus one, so 6 there gives the five bytes at indices
        // 10..14, decoded with the platform charset; zero, negative or overrunning lengths give
        // "".
        int length = (buffer[9] & 0xff) - 1;
        if (length <= 0 || length > buffer.length - 10) {
            return "";
        }
        byte[] frame = new byte[length];
        System.arraycopy(buffer, 10, frame, 0, frame.length);
        String result = new String(frame);
        return result;
    }
}

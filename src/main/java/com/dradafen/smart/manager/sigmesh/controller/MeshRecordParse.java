/*
 * Reads fields at fixed byte offsets of a raw BLE advertisement (scan record) and of the
 * manufacturer data inside it. Multi-byte numbers are read little-endian, and product IDs are
 * built as hex strings. Two layouts are handled: a 62-byte record read at absolute offsets
 * (parsePid, parseDid), and the short prefix read by parseCid and parseAliProductId. The
 * parseSyData* helpers read from a caller-supplied index, such as the position that getSyDataIndex
 * finds. hexStringToBytes and charToByte turn hex text into bytes for main.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.smart.common.ByteUtils;
import com.dradafen.smart.common.LogUtil;

public class MeshRecordParse {
    private static final String TAG = "CyraNexRecordParse";


    /**
     * Strips the colons from a captured sample record, converts it to bytes and prints the values
     * parseCid and parseAliProductId read from it.
     */
    public static void main(String[] args) {
        String advDataString = "02:01:06 :0D:09:42:4C:55:46:49:5F:44:45:56:49:43:45: 03:03:20:18: 1D:FF:53:59 :20:1A:6E:BF:71:3C :61 :04:02:00:04:11:00:01 :B3:06 :00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00";
        advDataString = advDataString.replace(":", "");
        byte[] advData = hexStringToBytes(advDataString);
        int cid = parseCid(advData);
        int pid = parseAliProductId(advData);
        System.out.println("cid = " + cid + " pid = " + pid);
    }


    /**
     * 根据tlv数据获取syId在广播包中的位置
     */
    public static int getSyDataIndex(byte[] manufactureData) {
        boolean hasSYData = false;
        int pos = 0;
        int size = manufactureData.length;
        // Walks the record as length-prefixed sections: byte pos holds a length L, and the
        // section's L bytes follow it, so the next section starts at pos + L + 1 (a length of 2 at
        // pos 0 moves pos to 3).
        while (pos < size) {
            int sectionLen = manufactureData[pos] & 0xFF;
            // A match needs a length byte of exactly 0x1D, then a 0xFF type byte
            // (manufacturer-specific data in BLE advertising), then the bytes 'S' and 'Y'; the
            // returned pos points at the length byte, not at the data.
            if (compare(sectionLen, 0x1D) && compare(manufactureData[pos + 1] & 0xFF, 0xFF) && compare(manufactureData[pos + 2] & 0xFF, 'S') && compare(manufactureData[pos + 3] & 0xFF, 'Y')) {
                hasSYData = true;
                break;
            }
            // A zero length would leave pos unchanged and loop forever, so it ends the walk and
            // the method returns -1.
            if (sectionLen == 0) {
                break;
            }
            pos = pos + sectionLen + 1;
        }

        if (hasSYData) {
            return pos;
        } else {
            return -1;
        }
    }


    /**
     * 比较两个无符号数是否相等
     *
     * @param uInt8 待比较的数
     * @param r     预期相等数
     */
    public static boolean compare(int uInt8, int r) {
        // Only the low 8 bits of each side are compared, so compare(0x1FF, 0xFF) is true.
        if ((r & 0xFF) == (uInt8 & 0xFF)) {
            return true;
        }
        return false;
    }


    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing first lets lowercase hex digits match the table in charToByte.
        hexString = hexString.toUpperCase();
        // Two characters make one byte; with an odd length the last character is ignored.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left by 4 and OR-ed with the low nibble, so "1A" gives 1
            // << 4 | 10 = 26.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Convert char to byte
     * @param c char
     * @return byte
     */
    public  static byte charToByte(char c) {
        // The result is the character's index in the digit table, so '0'..'9' give 0..9 and
        // 'A'..'F' give 10..15; any other character gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);

    }

    /**
     * 从厂商信息中解析出did
     */
    public static int parseDid(byte[] advData) {
        int did = 0;
        // Only a record of exactly 62 bytes is read. Bytes 56..59 form a little-endian int, so 01
        // 02 00 00 gives 0x0201 = 513. Any other length returns 0.
        if (advData.length == 62) {
            //广播包是标准的62字节
            did =(advData[56] & 0xFF) | (advData[57] & 0xFF) << 8 | (advData[58] & 0xFF) << 16 | (advData[59] & 0xFF) << 24;
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return did;
    }

    /**
     * 从厂商信息中解析出pid
     */
    public static String parsePid(byte[] advData) {
        String pid = "";
        // For a 62-byte record the PID is vid (bytes 50-51 LE, 4 hex digits), a fixed "02",
        // protoType (byte 52), pType (bytes 53-54 LE) and version (byte 55). For example, 34 12 01
        // 05 00 0A gives "1234020100050A". Other lengths give "".
        if (advData.length == 62) {
            //广播包是标准的62字节
            int vid = (advData[50] & 0xFF) | (advData[51] & 0xFF) << 8;
            int protoType = advData[52] & 0xFF;
            int pType = (advData[53] & 0xFF) | (advData[54] & 0xFF) << 8;
            int version = advData[55] & 0xFF;
            //第二段固定写入2
            pid = String.format("%04x", vid) + String.format("%02x", 2) + String.format("%02x", protoType) + String.format("%04x", pType) + String.format("%02x", version);
        } else {
            LogUtil.d(TAG, "广播字节不满62字节");
        }
        return pid.toUpperCase();
    }


    //-----------------------------------标准广播包内容解析--------------------------------------------

    /**
     * 获取广播包的CID(厂商自定义CID用 来标识不同厂商)
     */
    public static int parseCid(byte[] advData) {
        int cid = -1;
        // Any record of 20 bytes or fewer, or null, returns -1 before indexing.
        if (advData == null || advData.length <= 20) {
            return cid;
        }
        // The CID is bytes 11 (low) and 12 (high), so 0x61 0x01 gives 0x0161.
        int lowByte = advData[11] & 0xFF;
        int highByte = (advData[12] & 0xFF) << 8;
        cid = highByte | lowByte;
        return cid;
    }

    /**
     * 获取广播包带的阿里产品ID
     */
    public static int parseAliProductId(byte[] advData) {
        if (advData == null || advData.length <= 20) {
            return -1;
        }
        // Same length guard as parseCid. Bytes 14 (low) and 15 (high) form the ID, so 0x0A 0x01
        // gives 266.
        int lowByte = advData[14] & 0xFF;
        int highByte = (advData[15] & 0xFF) << 8;
        return highByte | lowByte;
    }





    //----------------------------------------------SYDATA信息解析相关---------------------------------------------------

    /*
     * 获取APP定义的属性(公版广播格式情况下)
     * */
    public static int parseSyDatAttribute(byte[] syData, int index) {
        byte[] attr = new byte[4];//属性固定占4个字节
        // Copies 4 bytes starting at index; System.arraycopy throws if fewer than 4 bytes remain.
        // Byte order is whatever ByteUtils.bytesToInt applies.
        System.arraycopy(syData, index, attr, 0, attr.length);
        return ByteUtils.bytesToInt(attr);
    }

    /*
     * 获取mac(公版广播格式情况下)
     * */
    public static String parseSyDataMac(byte[] syData, int index) {
        StringBuilder syDataMac = new StringBuilder();
        byte[] macBytes = new byte[6];
        System.arraycopy(syData, index, macBytes, 0, macBytes.length);
        // The six bytes are written last to first, so stored bytes 01 02 03 04 05 06 read as
        // "06:05:04:03:02:01".
        for (int i = macBytes.length - 1; i >= 0; i--) {
            syDataMac.append(ByteUtils.byteToHexString((byte) (macBytes[i] & 0xff)).toUpperCase());
            if (i != 0) syDataMac.append(":");
        }
        return syDataMac.toString();
    }

    /*
     * 获取pid(公版广播格式情况下)
     * */
    public static String parseSyDataPid(byte[] syData, int index) {
        // Reads 7 bytes from index. Unlike parsePid, p_type is a single byte and version is two
        // little-endian bytes.
        int vid = (syData[index] & 0xFF) | (syData[index + 1] & 0xFF) << 8;//vid
        int protocol_type = syData[index + 2] & 0xFF;
        int p_type = syData[index + 3] & 0xFF;
        int version = (syData[index + 4] & 0xFF) | (syData[index + 5] & 0xFF) << 8;
        int respectiveInfo = syData[index + 6] & 0xFF;
        // Gives 14 lowercase hex digits, because nothing upper-cases them here as parsePid does.
        String pid = String.format("%04x", vid) + String.format("%02x", protocol_type) + String.format("%02x", p_type) + String.format("%04x", version) + String.format("%02x", respectiveInfo);
        return pid;
    }


    /*
     * 获取did(公版广播格式情况下)
     * */
    public static int parseSyDataDid(byte[] manufactureData, int index) {
        // A little-endian int from the four bytes at index..index+3, read the same way as
        // parseDid.
        int did = (manufactureData[index] & 0xFF) | (manufactureData[index + 1] & 0xFF) << 8 | (manufactureData[index + 2] & 0xFF) << 16 | (manufactureData[index + 3] & 0xFF) << 24;
        return did;
    }


}

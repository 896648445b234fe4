package com.lorretra.applib.utils;

import com.dradafen.smart.common.Md5Util;

/**
 * MD5 digest as lowercase hex.
 */
public class MD5 {

    /**
     * The 32-character lowercase hex MD5 of the UTF-8 bytes of origin.
     */
    public static String MD5Encode(String origin) {
        // Lowercased here, whatever case Md5Util returns.
        return Md5Util.md5Hex(origin).toLowerCase();
    }
}

// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.util;

import com.videogo.exception.BaseException;

/**
 * Checks input before it is sent to the platform.
 */
public class LocalValidate {

    /** No serial number was given. */
    public static final int SERIAL_NO_EMPTY = 410026;
    /** The serial number has characters other than letters and digits. */
    public static final int SERIAL_NO_INVALID = 410030;

    public void localValidatSerialNo(String serialNo) throws BaseException {
        if (serialNo == null || serialNo.length() == 0) {
            throw new BaseException("serial number is empty", SERIAL_NO_EMPTY);
        }
        for (int i = 0; i < serialNo.length(); i++) {
            if (!Character.isLetterOrDigit(serialNo.charAt(i))) {
                throw new BaseException("serial number is invalid", SERIAL_NO_INVALID);
            }
        }
    }
}

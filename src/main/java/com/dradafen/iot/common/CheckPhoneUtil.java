package com.dradafen.iot.common;

import android.text.TextUtils;

/**
 * Phone number and name length checks.
 */
public class CheckPhoneUtil {
    /**
     * Longest name, in display units (a CJK or other wide character counts 2, others 1).
     */
    private static final int MAX_NAME_LENGTH = 32;
    private static final int MAX_E164_DIGITS = 15;

    /**
     * Whether the name is longer than the limit of the brand (every brand, "DD" included, uses
     * {@link #MAX_NAME_LENGTH}).
     */
    public static boolean checkIfExceedMaxLength(String text, String brand) {
        // Null counts as within the limit.
        if (text == null) {
            return false;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any char above 0xFF counts 2. For example 16 CJK chars give 32 and pass, while 17
            // give 34 and fail.
            length += c > 0xFF ? 2 : 1;
        }
        return length > MAX_NAME_LENGTH;
    }

    /**
     * Checks an international number "+&lt;region code&gt;&lt;national number&gt;": digits only,
     * starting with the region code, at most 15 digits in all; a Chinese mainland number (86)
     * must be 11 digits starting with 1.
     *
     * @param phoneNumber e.g. "+8613800000000"
     * @param regionCode  the calling code without '+', e.g. "86"
     */
    public static boolean isPhoneNumberValid(String phoneNumber, String regionCode) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(regionCode)) {
            return false;
        }
        // The leading '+' is optional.
        String digits = phoneNumber.startsWith("+") ? phoneNumber.substring(1) : phoneNumber;
        if (!TextUtils.isDigitsOnly(digits) || !TextUtils.isDigitsOnly(regionCode) || !digits.startsWith(regionCode)) {
            return false;
        }
        String national = digits.substring(regionCode.length());
        if ("86".equals(regionCode)) {
            // For 86 only the 11-digit rule applies; 2 + 11 = 13 digits stays under 15 anyway.
            return national.length() == 11 && national.charAt(0) == '1';
        }
        // The 15-digit cap counts the region code too, e.g. "44" plus a 10-digit number is 12
        // digits. The national part needs at least 4 digits.
        return national.length() >= 4 && digits.length() <= MAX_E164_DIGITS;
    }
}

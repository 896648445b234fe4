/*
 * Static checks on user input and device state: an email pattern, a letters-plus-digits rule for
 * text, and whether any location provider is on.
 */
package com.lorretra.applib.utils;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input and device-state checks.
 */
public class CheckUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Whether location by GPS or by network is on.
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // When the location service is missing, location counts as off.
        if (locationManager == null) {
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * Whether the text holds both letters and digits and nothing else.
     */
    public static boolean isLetterAndNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean hasDigit = false;
        boolean hasLetter = false;
        // Only ASCII digits and letters pass; a space, symbol or accented letter returns false at
        // once.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else {
                return false;
            }
        }
        // Both kinds must appear, e.g. "abc1" passes, but "abc" and "123" fail.
        return hasDigit && hasLetter;
    }
}

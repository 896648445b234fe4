/*
 * Reports the default locale's language code and the device's current UTC offset as decimal hours
 * text.
 */
package com.dradafen.smart.common;

import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtil {

    public static String getLanguage2() {
        String locale = Locale.getDefault().getLanguage();
        LogUtil.d("LanguageUtils", "getLanguage() called language=" + locale);
        return locale;
    }

    /**
     * Turns the GMT name into signed decimal hours: +08:00 gives "8.0", +05:30 gives "5.5" and
     * -03:30 gives "-3.5". The sign is read before the letters are stripped, and any exception
     * returns "08.00" instead.
     */
    public static String getTimeZoneOffset() {
        try {
            String tzs = "";
            // Builds a GMT-style "+hh:mm" name from the offset in effect now, daylight saving included.
            int offsetMs = TimeZone.getDefault().getOffset(System.currentTimeMillis());
            int absMin = Math.abs(offsetMs) / 60000;
            String strTz = String.format(Locale.US, "GMT%s%02d:%02d", offsetMs < 0 ? "-" : "+", absMin / 60, absMin % 60);
            LogUtil.d("LanguageUtils", "getTimeZone() called 系统的 strTz=" + strTz);

            boolean isNegative = strTz.contains("-");
            strTz = strTz.replace("+", "").replaceAll("[a-zA-Z]", "");
            LogUtil.d("LanguageUtils", "getTimeZone() called 替换后的strTz=" + strTz);
            String[] time = strTz.split(":");
            // Both parts are made positive because the minus sign, when present, stays on the hour
            // part after stripping.
            int hor = Math.abs(Integer.parseInt(time[0]));
            int min = Math.abs(Integer.parseInt(time[1]));
            tzs = (isNegative ? "-" : "") + (hor + min / 60.0f) + "";
            LogUtil.d("LanguageUtils", "getTimeZone() called tzs=" + tzs);
            return tzs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "08.00";
    }
}

package com.lorretra.applib.utils;

import java.util.Calendar;

/**
 * Clock-time helpers for "HH:mm" strings.
 */
public class TimeUtil {

    /**
     * Two-digit text of a clock value, e.g. 7 gives "07", 12 gives "12" (the SDK's padding).
     */
    public static String zero(int value) {
        return com.dradafen.sdk.common.TimeUtil.zero(value);
    }

    public static String zero(Integer value) {
        // Unboxes, so a null value throws NullPointerException.
        return zero(value.intValue());
    }

    /**
     * The current hour (0-23) and minute.
     */
    public static int[] getNowHMtoInt() {
        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY, not HOUR, so afternoon reads 13-23, in the device's default time zone.
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * Splits a time such as "07:30" or "2024:3:3:7:30" on ':' into its numbers.
     */
    public static int[] getTimeInts(String time) {
        // Every part must be an integer once trimmed: "7:3a" throws NumberFormatException, and an
        // empty string gives one empty part that fails the same way.
        String[] split = time.split(":");
        int[] ints = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            ints[i] = Integer.parseInt(split[i].trim());
        }
        return ints;
    }

    /**
     * Joins the numbers with ':', each at least two digits, e.g. {7, 30} gives "07:30".
     */
    public static String getTimeStrings(int[] times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            if (i > 0) {
                sb.append(":");
            }
            sb.append(zero(times[i]));
        }
        return sb.toString();
    }

    /**
     * Whether the "HH:mm" time of today is already past (the SDK's rule, the current minute
     * included), so a one-off time is meant for tomorrow.
     */
    public static boolean isTimeLess(String time) {
        return com.dradafen.sdk.common.TimeUtil.isTimeLess(time);
    }
}

package com.dradafen.sdk.common;

import java.util.Calendar;

public class TimeUtil {

    /**
     * A duration in milliseconds as minutes, seconds and milliseconds, e.g. 83456 gives
     * "1min 23s 456ms".
     */
    public static String formatTime(long millis) {
        long min = millis / 60000;
        // Seconds come from the remainder after whole minutes, so they stay within 0 to 59.
        long sec = (millis % 60000) / 1000;
        long ms = millis % 1000;
        return min + "min " + sec + "s " + ms + "ms";
    }

    /**
     * Pads a value below 10 with a leading zero: 7 gives "07", 12 gives "12".
     */
    public static String zero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * True when the time of day "H:M" is already past (or is the current minute), so a one-shot
     * timer for it must be dated tomorrow.
     */
    public static boolean isTimeLess(String time) {
        String[] items = time.split(":");
        // Expects at least two parts split by ':'. Other input throws from the index or from
        // parseInt.
        int hour = Integer.parseInt(items[0].trim());
        int min = Integer.parseInt(items[1].trim());
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Minutes since midnight are compared, e.g. 08:30 is 510. An equal minute counts as past.
        return hour * 60 + min <= nowMinutes;
    }
}

package com.dradafen.iot.common;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.lorretra.applib.utils.TimeUtil;

/**
 * Text forms of the automation time beans.
 */
public class TimeInfoUtils {

    /**
     * "HH:mm" of the bean, e.g. 7 and 5 give "07:05".
     */
    public static String getTimeString(TimeInfo.TimeBean time) {
        return TimeUtil.zero(time.getHour()) + ":" + TimeUtil.zero(time.getMin());
    }

    /**
     * The repeat mask of a weekday string, read as binary, e.g. "1111111" gives 127.
     */
    public static int timeInfoDaysToRepeat(String days) {
        // Throws NumberFormatException for null, empty or non-binary text; the leftmost character
        // is the highest bit, e.g. "0000001" gives 1.
        return Integer.parseInt(days, 2);
    }

    /**
     * Compares two "HH:mm" times: negative when time1 is earlier, 0 when equal, positive when
     * later.
     */
    public static int compareTwoTime(String time1, String time2) {
        int[] t1 = TimeUtil.getTimeInts(time1);
        int[] t2 = TimeUtil.getTimeInts(time2);
        // Compares minutes since midnight, e.g. "07:30" gives 450.
        return Integer.compare(t1[0] * 60 + t1[1], t2[0] * 60 + t2[1]);
    }

    /**
     * The repeat days followed by the time window: all day, daytime, night, or the custom
     * "start-end" range (end marked next day when the range passes midnight).
     */
    public static String getEffectTimeDesp(WisdomEffectiveTime effectiveTime) {
        if (effectiveTime == null) {
            return "";
        }
        App app = App.getApp();
        String repeat = RepeatManager.getInstance().getRepeatString(effectiveTime.getDays());
        String window;
        switch (effectiveTime.getType()) {
            case WisdomEffectiveTime.EFFECTIVE_ALL_DAY:
                window = app.getString(R.string.scene_effect_time_type1);
                break;
            case WisdomEffectiveTime.EFFECTIVE_DAYTIME:
                window = app.getString(R.string.scene_effect_time_type2);
                break;
            case WisdomEffectiveTime.EFFECTIVE_NIGHT:
                window = app.getString(R.string.scene_effect_time_type3);
                break;
            // Any other type, unknown ones included, is treated as a custom range and reads the
            // start and end info.
            default:
                String start = getTimeString(effectiveTime.getStartInfo());
                String end = getTimeString(effectiveTime.getEndInfo());
                // Equal times also get the next-day mark, so "08:00" to "08:00" reads as a full
                // day; "22:00" to "06:00" marks 06:00 as next day.
                window = start + "-" + (compareTwoTime(start, end) < 0 ? "" : app.getString(R.string.scene_effect_time_next_day)) + end;
                break;
        }
        return repeat + " " + window;
    }
}

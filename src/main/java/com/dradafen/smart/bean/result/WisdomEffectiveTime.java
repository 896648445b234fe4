/*
 * Builds an effective-time window for a wisdom from a weekday bitmask and two colon-separated
 * times. The constructor maps the mask to a repeat key through the RepeatConstants singleton,
 * stores the mask as a binary-digit string, and parses start and end into TimeBean hour and minute
 * fields.
 */
package com.dradafen.smart.bean.result;

import app.device.sync.RepeatConstants;

import com.dradafen.smart.common.ByteUtils;

public class WisdomEffectiveTime extends TimeInfo {
    public static final int EFFECTIVE_ALL_DAY = 1; //有效时间全天
    public static final int EFFECTIVE_DAYTIME = 2; //有效时间白天
    public static final int EFFECTIVE_NIGHT = 3; //有效时间黑夜
    public static final int EFFECTIVE_DIV = 4;

    /**
     * Created eagerly so the constructor can write into it; the setters replace the whole object.
     */
    TimeBean startInfo = new TimeBean();

    TimeBean endInfo = new TimeBean();
    /**
     * Holds effective_type as given; nothing here limits it to the EFFECTIVE_ constants.
     */
    int type;

    public WisdomEffectiveTime(int week, String startTime, String endTime, int effective_type) {
        int index = RepeatConstants.getInstance().indexOfMask(week);
        // A -1 from indexOfMask falls back to the last repeat key, so an unmatched mask still gets
        // a model.
        if (index == -1){
            index = RepeatConstants.getInstance().getRepeatKeys().length -1;
        }
        this.model = RepeatConstants.getInstance().getRepeatKeys()[index];
        // The byte cast keeps only the low 8 bits of week, and substring(1) drops the first
        // character of the binary string.
        this.days = ByteUtils.byteToBinaryString((byte) week).substring(1);
        this.type = effective_type;

        // Each time must have a colon with integers on both sides, e.g. "07:30" gives hour 7 and
        // min 30; with no colon the [1] index throws ArrayIndexOutOfBoundsException, and
        // non-digits throw NumberFormatException.
        String[] startStr = startTime.split(":");
        String[] endStr = endTime.split(":");

        startInfo.hour = Integer.parseInt(startStr[0]);
        startInfo.min = Integer.parseInt(startStr[1]);

        endInfo.hour = Integer.parseInt(endStr[0]);
        endInfo.min = Integer.parseInt(endStr[1]);
    }

    public TimeBean getEndInfo() {
        return endInfo;
    }

    public TimeBean getStartInfo() {
        return startInfo;
    }

    public int getType() {
        return type;
    }

    public void setEndInfo(TimeBean endInfo) {
        this.endInfo = endInfo;
    }

    public void setStartInfo(TimeBean startInfo) {
        this.startInfo = startInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Serializable daylight-saving settings for a device: an enable flag, a float timezone in hours,
 * an offset, a mode choosing week-based or date-based rules, and start and end DateTime values.
 * The dialog getters return each DateTime's underscore string, and fall back to a string built
 * from the current calendar when the DateTime is null or has month 0. The timezone converts both
 * ways between its float form and "GMT+hh:mm" text. rtcDevice and rtcTimestamp are stored
 * alongside.
 */
package com.dradafen.smart.manager.cmd.req;

import android.text.TextUtils;

import com.dradafen.smart.common.EncodingUtil;
import com.dradafen.smart.common.LogUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * @function: enable    模式开关(0:不启用，1:启用)
 * @function: timezone    设备时区
 * @function: offsetTime 夏令时间调整
 * @function: mode  模式(0周方式，1日期方式)
 * @function: startDate 开始时间
 * @function: endDate 结束时间
 */
public class DayLight implements Serializable {

    private static final String TAG = "DayLight";
    /**
     *  模式(0周方式，1日期方式)
     */
    public final static int MODE_DATE_METHOD = 1;
    public final static int MODE_WEEK_METHOD = 0;

    /**
     *  关闭开启:(0:不启用，1:启用)*
     */
    public final static int ENABLE = 1;
    public final static int DISABLE = 0;

    private String rtcDevice;
    private int rtcTimestamp;
    private int enable = DISABLE;
    private float timezone;

    /**日光节能时间偏移值*/
    private int offsetTime = 0;
    private int mode = MODE_WEEK_METHOD;
    /**
     * Start and end begin as empty DateTime objects with month 0, so the dialog getters return
     * defaults until real values are set.
     */
    private DateTime startDate = new DateTime();
    private DateTime endDate = new DateTime();


    /**
     * Copies only start, end and offset; the DateTime objects are shared rather than duplicated,
     * so a later change to one shows in both holders.
     */
    public void copyToEmpty(DayLight dayLight) {
        if (dayLight == null) {
            dayLight = new DayLight();
        }
        dayLight.setStartDate(this.startDate);
        dayLight.setEndDate(this.endDate);
        dayLight.setOffsetTime(this.offsetTime);
    }

    public static String getDefaultDialogDateString() {
        Calendar calendar = Calendar.getInstance();
        int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        int myDate = calendar.get(Calendar.DATE);
        // Calendar months count from 0, hence the +1, and minutes are fixed at "00"; on 9 March at
        // 14:xx this gives "03_09_14_00".
        int mymonth = calendar.get(Calendar.MONTH) + 1;
        String s = EncodingUtil.formatTwoDigits(mymonth) + "_" + EncodingUtil.formatTwoDigits(myDate) + "_" + EncodingUtil.formatTwoDigits(hour24) + "_" + "00";
        LogUtil.d(TAG, "getStartDialogDateString() called" + " dateString=" + s);
        return s;
    }

    public static String getDefaultDialogWeekString() {
        Calendar calendar = Calendar.getInstance();
        int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        int mymonth = calendar.get(Calendar.MONTH) + 1;
        // The week-count and weekday slots are fixed at "01", so 9 March at 14:xx gives
        // "03_01_01_14".
        String s = EncodingUtil.formatTwoDigits(mymonth) + "_" + "01" + "_" + "01" + "_" + EncodingUtil.formatTwoDigits(hour24);
        return s;
    }

    public int getEnable() {
        return enable;
    }

    public boolean getEnableBoolean() {
        return enable == ENABLE;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getEndDialogDateString() {
        if (endDate == null || endDate.isEmpty()) {
            return getDefaultDialogDateString();
        } else {
            return endDate.getDialogDateString();
        }
    }

    public String getEndDialogWeekString() {
        if (endDate == null || endDate.isEmpty()) {
            return getDefaultDialogWeekString();
        } else {
            return endDate.getDialogWeekString();
        }
    }

    public String getEndShowDateString() {
        // Only null falls back; an empty DateTime still prints as "00/00   00:00".
        if (endDate == null) {
            return "";
        } else {
            return endDate.getItemShowDateString();
        }
    }

    public int getMode() {
        return mode;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public String getRtcDevice() {
        // Null is mapped to "" for callers.
        if (rtcDevice == null) {
            return "";
        } else {
            return rtcDevice;
        }
    }

    public int getRtcTimestamp() {
        return rtcTimestamp;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getStartDialogDateString() {
        if (startDate == null || startDate.isEmpty()) {
            return getDefaultDialogDateString();
        } else {
            return startDate.getDialogDateString();
        }
    }

    public String getStartDialogWeekString() {
        if (startDate == null || startDate.isEmpty()) {
            return getDefaultDialogWeekString();
        } else {
            return startDate.getDialogWeekString();
        }
    }

    public String getStartShowDateString() {
        if (startDate == null) {
            return "";
        } else {
            return startDate.getItemShowDateString();
        }
    }

    public float getTimezone() {
        return timezone;
    }

    public String getTimezoneGMTString() {
        // Works on the absolute value and adds the sign afterwards: 5.5 gives 330 minutes, 5 hours
        // and 30 minutes, "GMT+05:30"; -3.5 gives "GMT-03:30"; 0 gives "GMT+00:00".
        int totalMinutes = (int) Math.abs(timezone * 60);

        int hours = totalMinutes / 60;              // 提取小时数
        int minutes = totalMinutes % 60;  // 提取分钟数
        String sign = (timezone < 0) ? "GMT-" : "GMT+";
        return sign + String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", minutes);
    }


    public void setEnable(int enable) {
        this.enable = enable;
    }


    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    /**
     * 模式(0周方式，1日期方式)
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setRtcDevice(String rtcDevice) {
        this.rtcDevice = rtcDevice;
    }

    public void setRtcTimestamp(int rtcTimestamp) {
        this.rtcTimestamp = rtcTimestamp;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * GMT+08:00    --->  8.0
     * GMT-08:00    --->  -8.0
     */
    public String setTimezoneByGMTString(String gmtTimeZone) {
        // Empty input, or text without a colon, returns "8.00" and leaves timezone unchanged.
        if (TextUtils.isEmpty(gmtTimeZone) || !gmtTimeZone.contains(":")) {
            LogUtil.e(TAG, "异常数据 setTimezoneByGMTString: " + " gmtTimeZone=" + gmtTimeZone);
            gmtTimeZone = "8.00";
            return gmtTimeZone;
        }

        // The sign is taken from any '-' in the text because the parsed hour is made absolute
        // below.
        boolean isNegative = gmtTimeZone.contains("-");

        // For "GMT+05:30" this leaves "+05:30", split into "+05" and "30"; parseInt accepts the
        // leading sign, so hour is 5 and minute is 30.
        String replaceStr = gmtTimeZone.replace("GMT", "");
        String[] split = replaceStr.split(":");

        int hour = Math.abs(Integer.parseInt(split[0]));
        // Non-numeric parts throw NumberFormatException, and text that ends at the colon has no
        // second part and throws ArrayIndexOutOfBoundsException.
        int minute = Math.abs(Integer.parseInt(split[1]));

        float a = hour;
        float b = minute;
        // 5 + 30/60 = 5.5, so the result string is "5.5", while "GMT-08:00" yields "-8.0".
        float c = a + b / 60;

        String prefix = "";
        if (isNegative) {
            prefix = "-";
        }

        gmtTimeZone = prefix + "" + c;

        // The field is set from the rebuilt string, so the returned text and the stored float
        // agree.
        timezone = Float.parseFloat(gmtTimeZone);
        LogUtil.d(TAG, "setTimezoneByGMTString() called" + " gmtTimeZone=" + gmtTimeZone + "timezone=" + timezone);
        return gmtTimeZone;
    }

    @Override
    public String toString() {
        return "DayLight{" +
                "rtcDevice='" + rtcDevice + '\'' +
                ", rtcTimestamp=" + rtcTimestamp +
                ", enable=" + enable +
                ", timezone=" + timezone +
                ", offsetTime=" + offsetTime +
                ", mode=" + mode +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }
}

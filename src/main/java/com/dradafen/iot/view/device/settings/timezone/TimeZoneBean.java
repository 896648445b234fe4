/*
 * Describes one selectable time zone: an index, a "GMT±HH:MM" text, a first letter, a city name
 * and a checked flag. The three getTimeZone* methods parse the GMT text on every call.
 * TimeZoneMinute, timeHour and timeMinute are plain stored fields that never update themselves, so
 * they match the text only if the parsed values are copied in after setGMTTimeZone, as the
 * selection screen does.
 */
package com.dradafen.iot.view.device.settings.timezone;

import java.io.Serializable;

public class TimeZoneBean implements Serializable {

    private int index; //时区索引
    private String GMTTimeZone; //时区
    private String firstLetter; //首字母
    private String cityName; //城市名
    private boolean checked; //选中状态
    /**
     * Total offset in minutes, filled from getTimeZoneToMinute by the loader and not recomputed
     * when GMTTimeZone changes later.
     */
    private int TimeZoneMinute; //时区总分钟数
    private int timeHour; //小时
    private int timeMinute; //分钟

    public int getTimeZoneToMinute() {
        if (GMTTimeZone == null ){
            return 0;
        }
        String timeZone = GMTTimeZone.replace("GMT", "");
        // The text after "GMT" must contain a colon, otherwise timz[1] throws; non-numeric parts
        // throw NumberFormatException. Only a null GMTTimeZone returns 0.
        String[] timz = timeZone.split(":");

        // The sign is read from the text rather than from h because "-00" parses to 0, so
        // "GMT-00:30" still yields -30 instead of +30.
        int h = Integer.parseInt(timz[0].replace("+", ""));
        int m = Integer.parseInt(timz[1].replace("+", ""));

        // For a negative zone only the hour carries the sign, so the minutes are subtracted:
        // "GMT-03:30" gives -180-30 = -210.
        return timz[0].trim().startsWith("-") ? h * 60 - m : h * 60 + m;
    }

    public int getTimeZoneH() {
        if (GMTTimeZone == null ){
            return 0;
        }
        String timeZone = GMTTimeZone.replace("GMT", "");
        String[] timz = timeZone.split(":");

        // Returns the signed hour, e.g. -3 for "GMT-03:30".
        int h = Integer.parseInt(timz[0].replace("+", ""));

        return h;
    }

    public int getTimeZoneM() {
        if (GMTTimeZone == null ){
            return 0;
        }
        String timeZone = GMTTimeZone.replace("GMT", "");
        String[] timz = timeZone.split(":");

        // Returns the minutes without a sign, so "GMT-03:30" gives 30. Combining this with
        // getTimeZoneH needs the same sign rule that getTimeZoneToMinute applies.
        int m = Integer.parseInt(timz[1].replace("+", ""));

        return m;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGMTTimeZone() {
        return GMTTimeZone;
    }

    public void setGMTTimeZone(String GMTTimeZone) {
        this.GMTTimeZone = GMTTimeZone;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTimeZoneMinute() {
        return TimeZoneMinute;
    }

    public void setTimeZoneMinute(int timeZoneMinute) {
        TimeZoneMinute = timeZoneMinute;
    }

    public int getTimeHour() {
        return timeHour;
    }

    public void setTimeHour(int timeHour) {
        this.timeHour = timeHour;
    }

    public int getTimeMinute() {
        return timeMinute;
    }

    public void setTimeMinute(int timeMinute) {
        this.timeMinute = timeMinute;
    }

    @Override
    public String toString() {
        return "TimeZoneBean{" +
                "index=" + index +
                ", GMTTimeZone='" + GMTTimeZone + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", cityName='" + cityName + '\'' +
                ", checked=" + checked +
                ", TimeZoneMinute=" + TimeZoneMinute +
                ", timeHour=" + timeHour +
                ", timeMinute=" + timeMinute +
                '}';
    }
}

/*
 * Serializable date-time that holds two layouts in one object: date mode uses month, date, hour
 * and min, and week mode uses month, weekCount, weekday and hour. Constructors and
 * resetDate/resetWeek fill one layout, and the dialog-string getters give zero-padded,
 * underscore-joined text in the same field order. A string split on "_" and parsed to ints can
 * therefore be fed back through reset. A month of 0 marks an unset value.
 */
package com.dradafen.smart.manager.cmd.req;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DateTime implements Serializable {
    private int month;
    private int date;
    private int hour;
    private int min;

    @SerializedName("weekcount") // the key DeviceRequest.setDaylight sends and the device answers with
    private int weekCount;
    private int weekday;

    public DateTime() {
    }

    public DateTime(int month, int date, int hour) {
        this.month = month;
        this.date = date;
        this.hour = hour;
    }

    /**
     * Each argument goes through Integer.parseInt, so null or non-numeric text throws
     * NumberFormatException.
     */
    public DateTime(String month, String date, String hour) {
        this.month = Integer.parseInt(month);
        this.date = Integer.parseInt(date);
        this.hour = Integer.parseInt(hour);
    }

    public DateTime(int month, int weekCount, int weekday, int hour) {
        this.month = month;
        this.weekCount = weekCount;
        this.weekday = weekday;
        this.hour = hour;
    }

    public DateTime(String month, String weekCount, String weekday, String hour) {
        this.month = Integer.parseInt(month);
        this.weekCount = Integer.parseInt(weekCount);
        this.weekday = Integer.parseInt(weekday);
        this.hour = Integer.parseInt(hour);
    }

    /**
     * Needs at least four elements in the order month, date, hour, min; weekCount and weekday keep
     * their values.
     */
    public void resetDate(int[] nums) {
        month = nums[0];
        date = nums[1];
        hour = nums[2];
        min = nums[3];
    }

    /**
     * Uses the same four-slot order as getDialogWeekString (month, weekCount, weekday, hour); date
     * and min are left as they were.
     */
    public void resetWeek(int[] nums) {
        month = nums[0];
        weekCount = nums[1];
        weekday = nums[2];
        hour = nums[3];
    }


    public int getDate() {
        return date;
    }


    public String getDialogDateString() {
        // Month 3, date 9, hour 7 and min 0 give "03_09_07_00".
        return getFormat(month) + "_" + getFormat(date) + "_" + getFormat(hour) + "_" + getFormat(min);
    }

    public String getDialogWeekString() {
        return getFormat(month) + "_" + getFormat(weekCount) + "_" + getFormat(weekday) + "_" + getFormat(hour);

    }

    public String getFormat(int a) {
        String b = String.format("%02d", a);
        return b;
    }


    public int getHour() {
        return hour;
    }

    public String getItemShowDateString() {


        // The same values give "03/09   07:00", with three spaces between the date and the time.
        return getFormat(month) + "/" + getFormat(date) + "   " + getFormat(hour) + ":" + getFormat(min);
    }

    public int getMin() {
        return min;
    }

    public int getMonth() {
        return month;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getWeekday() {
        return weekday;
    }

    public boolean isEmpty() {
        // Only month is checked, so a value with other fields set but month 0 still counts as
        // empty.
        return (month == 0);
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    @Override
    public String toString() {
        return "DateTime{" +
                "month=" + month +
                ", date=" + date +
                ", hour=" + hour +
                ", min=" + min +
                ", weekCount=" + weekCount +
                ", weekday=" + weekday +
                '}';
    }
}

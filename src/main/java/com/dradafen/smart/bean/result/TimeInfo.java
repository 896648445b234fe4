/*
 * Builds a timer setting from a repeat bit mask and an hour:minute string: the mask picks a mode
 * key from RepeatConstants and a bit string for the days, and the text gives hour and minute. For
 * a one-time timer it also fills in today's date, or tomorrow's when TimeUtil.isTimeLess reports
 * true for the time.
 */
package com.dradafen.smart.bean.result;

import app.device.sync.RepeatConstants;

import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.common.ByteUtils;

import java.util.Calendar;

public class TimeInfo
{
    //一次
    public final static  int    REPEAT_ONCE = Integer.parseInt("00000000", 2);
    //每天
    public final static  int    REPEAT_EVERYDAY  = Integer.parseInt("01111111", 2);
    //工作日
    public final static  int    REPEAT_WORKDAY   = Integer.parseInt("00011111", 2);
    //周末
    public final static  int    REPEAT_WEEKEND   = Integer.parseInt("01100000", 2);
    //自定义
    public final static  int    REPEAT_DIV       = Integer.parseInt("10000000", 2);

    protected String    model;//模式
    protected String    days;//重复的星期位
    /**
     * Null after the no-argument constructor until setTime is called.
     */
    private   TimeBean  time;

    public TimeInfo()
    {
    }

    public TimeInfo(int repeatDay, String time)
    {
        this.time = new TimeBean();
        // Expects hour and minute split by a colon, so "07:30" gives 7 and 30; text without a
        // colon makes temp[1] throw ArrayIndexOutOfBoundsException, and non-digit parts make
        // parseInt throw NumberFormatException.
        String[] temp = time.split(":");
        int index = RepeatConstants.getInstance().indexOfMask(repeatDay);
        // When the mask is not found, the last repeat key becomes the mode.
        if (index == -1)
        {
            index = RepeatConstants.getInstance().getRepeatKeys().length - 1;
        }
        this.model = RepeatConstants.getInstance().getRepeatKeys()[index];
        // The cast keeps only the low 8 bits of repeatDay, and substring(1) drops the leading
        // character of the binary text from ByteUtils.
        days = ByteUtils.byteToBinaryString((byte) repeatDay).substring(1);
        if (repeatDay == REPEAT_ONCE)
        {
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so a one-time timer moved forward on 31
            // December lands on 1 January of the next year.
            if (TimeUtil.isTimeLess(time))
                calendar.add(Calendar.DATE, 1);
            this.time.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 stores January as 1; for repeating modes
            // year, month and date stay 0.
            this.time.month = calendar.get(Calendar.MONTH) + 1;
            this.time.date = calendar.get(Calendar.DAY_OF_MONTH);
        }
        this.time.hour = Integer.parseInt(temp[0]);
        this.time.min = Integer.parseInt(temp[1]);
    }

    public String getDays()
    {
        return days;
    }

    public String getModel()
    {
        return model;
    }

    public TimeBean getTime()
    {
        return time;
    }

    public void setDays(String days)
    {
        this.days = days;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setTime(TimeBean time)
    {
        this.time = time;
    }

    public static class TimeBean
    {
        private int date;
        public  int hour;
        public  int min;
        private int month;
        private int year;

        public int getDate()
        {
            return date;
        }

        public int getHour()
        {
            return hour;
        }

        public int getMin()
        {
            return min;
        }


        public int getMonth()
        {
            return month;
        }

        public int getYear()
        {
            return year;
        }

        public void setDate(int date)
        {
            this.date = date;
        }

        public void setHour(int hour)
        {
            this.hour = hour;
        }

        public void setMin(int min)
        {
            this.min = min;
        }

        public void setMonth(int month)
        {
            this.month = month;
        }

        public void setYear(int year)
        {
            this.year = year;
        }
    }
}

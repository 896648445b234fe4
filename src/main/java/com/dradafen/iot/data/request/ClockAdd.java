/*
 * Carries the data for a timed schedule: a name, a mode string, a days string, an id, and start
 * and end entries. Each entry pairs a time, built from an int array, with a trigger holding an
 * on/off string to apply at that time.
 */
package com.dradafen.iot.data.request;

public class ClockAdd{

    private String dtDays;
    private String dtMode;
    private String dtName;
    /**
     * This stays null until set, and nothing here requires both start and end to be present.
     */
    private TimeInfoBean endInfo;
    private int id;
    private TimeInfoBean startInfo;

    public String getDtDays() {
        return dtDays;
    }

    public void setDtDays(String dtDays) {
        this.dtDays = dtDays;
    }

    public String getDtMode() {
        return dtMode;
    }

    public void setDtMode(String dtMode) {
        this.dtMode = dtMode;
    }

    public String getDtName() {
        return dtName;
    }

    public void setDtName(String dtName) {
        this.dtName = dtName;
    }

    public TimeInfoBean getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(TimeInfoBean endInfo) {
        this.endInfo = endInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TimeInfoBean getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(TimeInfoBean startInfo) {
        this.startInfo = startInfo;
    }

    public static class TimeInfoBean{


        private TimeBean time;
        private TriggerBean trigger;

        public TimeBean getTime(){
            return time;
        }

        public void setTime(TimeBean time){
            this.time = time;
        }

        public TriggerBean getTrigger(){
            return trigger;
        }

        public void setTrigger(TriggerBean trigger){
            this.trigger = trigger;
        }

        /**
         * There is no no-argument constructor, so a trigger can only be created with an on/off
         * string, which may be null.
         */
        public static class TriggerBean{


            private String onoff;

            public TriggerBean(String onoff){
                this.onoff = onoff;
            }

            public String getOnoff(){
                return onoff;
            }

            public void setOnoff(String onoff){
                this.onoff = onoff;
            }
        }

        /**
         * Year, month and date stay 0 when only a time of day is given.
         */
        public static class TimeBean{

            private int year;
            private int month;
            private int date;

            private int hour;
            private int min;

            /**
             * The array length picks the layout: two values fill hour and min, so {8, 30} gives
             * 08:30 with year, month and date left 0; five values fill year, month, date, hour and
             * min in that order; any other length leaves every field 0. Values are not range
             * checked, and a null array throws NullPointerException on the length check.
             */
            public TimeBean(int[] time){
                if (time.length == 2){
                    this.hour = time[0];
                    this.min = time[1];
                } else if (time.length == 5){
                    this.year = time[0];
                    this.month = time[1];
                    this.date = time[2];
                    this.hour = time[3];
                    this.min = time[4];
                }
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getDate() {
                return date;
            }

            public void setDate(int date) {
                this.date = date;
            }

            public int getHour(){
                return hour;
            }

            public void setHour(int hour){
                this.hour = hour;
            }

            public int getMin(){
                return min;
            }

            public void setMin(int min){
                this.min = min;
            }
        }
    }
}

/*
 * Holds sensor history for one did: a DataBean with three lists of History samples, one each for
 * day, week and month. Each History sample keeps humidity, luminance, temperature and time as
 * strings, so callers must parse them before any arithmetic.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SmartScreenHistory
{
    private DataBean data;

    private String did;

    public DataBean getData()
    {
        return data;
    }

    public String getDid()
    {
        return did;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public void setDid(String did)
    {
        this.did = did;
    }

    /**
     * Fields carry no access modifier, so code in this package can read them directly as well as
     * through the getters.
     */
    public static class History
    {
        /**
         * Readings are text; an unset reading is null rather than 0.
         */
        String humidity;
        String luminance;
        String temperature;
        String time;
        public String getHumidity()
        {
            return humidity;
        }

        public String getLuminance()
        {
            return luminance;
        }

        public String getTemperature()
        {
            return temperature;
        }

        public String getTime()
        {
            return time;
        }

        public void setHumidity(String humidity)
        {
            this.humidity = humidity;
        }

        public void setLuminance(String luminance)
        {
            this.luminance = luminance;
        }

        public void setTemperature(String temperature)
        {
            this.temperature = temperature;
        }

        public void setTime(String time)
        {
            this.time = time;
        }
    }

    /**
     * The three lists are independent; nothing here checks that they share samples or lengths, and
     * any of them may be null.
     */
    public static class DataBean
    {
        List<History> dataForDay;

        List<History> dataForMonth;

        List<History> dataForWeek;

        public List<History> getDataForDay()
        {
            return dataForDay;
        }

        public List<History> getDataForMonth()
        {
            return dataForMonth;
        }

        public List<History> getDataForWeek()
        {
            return dataForWeek;
        }

        public void setDataForDay(List<History> dataForDay)
        {
            this.dataForDay = dataForDay;
        }

        public void setDataForMonth(List<History> dataForMonth)
        {
            this.dataForMonth = dataForMonth;
        }

        public void setDataForWeek(List<History> dataForWeek)
        {
            this.dataForWeek = dataForWeek;
        }
    }
}

/*
 * Holds sensor history for one device id. data groups History samples into three lists by period
 * (day, week and month), and each History carries humidity, luminance, temperature and a time, all
 * as text. Nothing here parses, sorts or checks the lists, so their order and units are whatever
 * the producer supplied.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class SmartScreenHistory
{
    public SmartScreenHistory.DataBean data;
    /**
     * Kept as a String, unlike the int deviceId used by other beans in this package.
     */
    public String did;

    public SmartScreenHistory.DataBean getData()
    {
        return this.data;
    }

    public String getDid()
    {
        return this.did;
    }

    public void setData(SmartScreenHistory.DataBean data)
    {
        this.data = data;
    }

    public void setDid(String did)
    {
        this.did = did;
    }

    /**
     * Static nested, so it can be created without a SmartScreenHistory instance; any of its three
     * lists may be null if that period was never set.
     */
    public static class DataBean
    {
        public List<SmartScreenHistory.History> dataForDay;
        public List<SmartScreenHistory.History> dataForMonth;
        public List<SmartScreenHistory.History> dataForWeek;

        public List<SmartScreenHistory.History> getDataForDay()
        {
            return this.dataForDay;
        }

        public List<SmartScreenHistory.History> getDataForMonth()
        {
            return this.dataForMonth;
        }

        public List<SmartScreenHistory.History> getDataForWeek()
        {
            return this.dataForWeek;
        }

        public void setDataForDay(List<SmartScreenHistory.History> dataForDay)
        {
            this.dataForDay = dataForDay;
        }

        public void setDataForMonth(List<SmartScreenHistory.History> dataForMonth)
        {
            this.dataForMonth = dataForMonth;
        }

        public void setDataForWeek(List<SmartScreenHistory.History> dataForWeek)
        {
            this.dataForWeek = dataForWeek;
        }
    }

    public static class History
    {
        /**
         * Readings are Strings, so a missing value may be null or empty, and callers must parse
         * them before doing arithmetic.
         */
        public String humidity;
        public String luminance;
        public String temperature;
        public String time;

        public String getHumidity()
        {
            return this.humidity;
        }

        public String getLuminance()
        {
            return this.luminance;
        }

        public String getTemperature()
        {
            return this.temperature;
        }

        public String getTime()
        {
            return this.time;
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
}

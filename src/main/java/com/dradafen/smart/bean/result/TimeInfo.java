/*
 * Builds a timer schedule from a repeat bitmask and an hour:minute text. The main constructor maps
 * the mask to a repeat type name through RepeatConfig and a string of day digits, and fills in a
 * calendar date only for a one-off timer. The no-argument constructor leaves every field null for
 * setters to fill.
 */
package com.dradafen.smart.bean.result;

import app.net.body.RequestBodyUtil;
import app.device.command.RepeatConfig;

import com.dradafen.sdk.common.TimeUtil;

import java.util.Calendar;

public class TimeInfo
{
    /**
     * Each mask is parsed from base-2 text: REPEAT_DIV is 128, the top bit of a byte, and EVERYDAY
     * (127) equals WORKDAY (31) OR WEEKEND (96).
     */
    public static final int REPEAT_DIV = Integer.parseInt("10000000", 2);
    public static final int REPEAT_EVERYDAY = Integer.parseInt("01111111", 2);
    public static final int REPEAT_ONCE = Integer.parseInt("00000000", 2);
    public static final int REPEAT_WEEKEND = Integer.parseInt("01100000", 2);
    public static final int REPEAT_WORKDAY = Integer.parseInt("00011111", 2);
    public String days;
    public String model;
    public TimeInfo.TimeBean time;

    public TimeInfo(int repeat, String timeText)
    {
        time = new TimeBean();
        // timeText must hold a colon between integers; for example, 07:30 gives hour 7 and min 30.
        // Without a colon, parts[1] throws, and non-digits make parseInt throw.
        String[] parts = timeText.split(":");
        // An unknown repeat mask falls back to the last repeat type
        int repeatTypeIndex = RepeatConfig.getInstance().indexOfMask(repeat);
        if (repeatTypeIndex == -1)
            repeatTypeIndex = RepeatConfig.getInstance().getRepeatTypeNames().length - 1;
        model = RepeatConfig.getInstance().getRepeatTypeNames()[repeatTypeIndex];
        // The cast keeps only the low eight bits of repeat, so 128 becomes -128; the first
        // character of the binary text is then dropped.
        days = RequestBodyUtil.byteToBinary((byte)repeat).substring(1);
        // For any repeating mask, year, month and date stay 0.
        if (repeat == REPEAT_ONCE)
        {
            // Calendar.add rolls the month and year over, so a one-off made on the last day of a
            // year for an earlier time gets the first day of the next year.
            Calendar calendar = Calendar.getInstance();
            // A one-off time already past today is scheduled for tomorrow
            if (TimeUtil.isTimeLess(timeText))
                calendar.add(Calendar.DATE, 1);
            // MONTH counts from 0, so March (2) is stored as 3.
            time.year = calendar.get(Calendar.YEAR);
            time.month = (1 + calendar.get(Calendar.MONTH));
            time.date = calendar.get(Calendar.DATE);
        }
        time.hour = Integer.parseInt(parts[0]);
        time.min = Integer.parseInt(parts[1]);
    }

    public TimeInfo()
    {
    }

    public String getDays()
    {
        return this.days;
    }

    public String getModel()
    {
        return this.model;
    }

    public TimeInfo.TimeBean getTime()
    {
        return this.time;
    }

    public void setDays(String days)
    {
        this.days = days;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setTime(TimeInfo.TimeBean time)
    {
        this.time = time;
    }

    public static class TimeBean
    {
        public int date;
        public int hour;
        public int min;
        public int month;
        public int year;

        public int getDate()
        {
            return this.date;
        }

        public int getHour()
        {
            return this.hour;
        }

        public int getMin()
        {
            return this.min;
        }

        public int getMonth()
        {
            return this.month;
        }

        public int getYear()
        {
            return this.year;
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

/*
 * Mutable time point that can be filled in two ways: month and day of month, or month, week count
 * and weekday. Both ways use the same fields, and fields the caller did not set stay 0. The
 * caller's choice of layout decides which formatter fits. Every formatter zero-pads each field
 * with getFormat and joins them with '_', '/' or ':'. A month of 0 marks the whole value as unset.
 */
package com.dradafen.smart.manager.cmd.req;

import app.util.StringUtil;

import java.io.Serializable;

public class DateTime implements Serializable {
    public int month;
    public int date;
    public int hour;
    public int min;
    public int weekCount;
    public int weekday;

    public DateTime() {
    }

    /**
     * 以月和日期方式实例化
     */
    public DateTime(int month, int date, int hour) {
        this.month = month;
        this.date = date;
        this.hour = hour;
    }

    /**
     * 以月和星期方式实例化
     *
     */
    public DateTime(int month, int weekCount, int weekday, int hour) {
        this.month = month;
        this.weekCount = weekCount;
        this.weekday = weekday;
        this.hour = hour;
    }

    /**
     * 以月和日期方式实例化
     */
    public DateTime(String month, String date, String hour) {
        this.month = Integer.parseInt(month);
        this.date = Integer.parseInt(date);
        this.hour = Integer.parseInt(hour);
    }

    /**
     * 以月和星期方式实例化
     */
    public DateTime(String month, String weekCount, String weekday, String hour) {
        this.month = Integer.parseInt(month);
        this.weekCount = Integer.parseInt(weekCount);
        this.weekday = Integer.parseInt(weekday);
        this.hour = Integer.parseInt(hour);
    }


    public int getDate() {
        return date;
    }

    /**
     * With month 3, date 7, hour 9 and min 5 this returns "03_07_09_05".
     */
    public String getDialogDateString() {
        return getFormat(month) + "_" + getFormat(date) + "_" + getFormat(hour) + "_" + getFormat(min);
    }
    /**
     * The week layout ends with hour, not minute: month 3, week 2, weekday 5, hour 9 gives
     * "03_02_05_09".
     */
    public String getDialogWeekString() {
        return getFormat(month) + "_" + getFormat(weekCount) + "_" + getFormat(weekday) + "_" + getFormat(hour);
    }
    /**
     * Values are padded but never cut, so 123 gives "123" and -5 gives "-5".
     */
    public String getFormat(int value) {
        return String.format("%02d", value);
    }

    public int getHour() {
        return this.hour;
    }

    /**
     * Uses the same fields as the dialog date string but shows them as "03/07   09:05", with three
     * spaces before the time.
     */
    public String getItemShowDateString() {
        return getFormat(month) + "/" + getFormat(date) + "   " + getFormat(hour) + ":" + getFormat(min);
    }

    public int getMin() {
        return this.min;
    }

    public int getMonth() {
        return this.month;
    }

    public int getWeekCount() {
        return this.weekCount;
    }

    public int getWeekday() {
        return this.weekday;
    }

    /**
     * Only month is checked, so month 1 with date 0 still counts as set.
     */
    public boolean isEmpty() {
        return month == 0;
    }

    /**
     * Expects at least four entries in the order month, date, hour, min; a shorter array throws
     * ArrayIndexOutOfBoundsException after the earlier fields have already been overwritten.
     */
    public void resetDate(int[] result) {
        this.month = result[0];
        this.date = result[1];
        this.hour = result[2];
        this.min = result[3];
    }

    /**
     * The order matches getDialogWeekString; date and min are left untouched.
     */
    public void resetWeek(int[] result) {
        this.month = result[0];
        this.weekCount = result[1];
        this.weekday = result[2];
        this.hour = result[3];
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
        return StringUtil.builder("DateTime{")
                .append("month=").append(month)
                .append(", date=").append(date)
                .append(", hour=").append(hour)
                .append(", min=").append(min)
                .append(", weekCount=").append(weekCount)
                .append(", weekday=").append(weekday)
                .append('}').toString();
    }
}

/*
 * Serializable setting with an enable flag, a timezone in fractional hours, an offset, a mode that
 * chooses the week or date layout, and start and end DateTime bounds. When a bound is null or has
 * month 0, the dialog-string getters fall back to strings built from the current clock. The
 * timezone converts both ways between the float and a "GMT+hh:mm" string. rtcDevice and
 * rtcTimestamp are carried as plain values, and toString prints every field.
 */
package com.dradafen.smart.manager.cmd.req;

import app.util.StringUtil;
import app.net.body.RequestBodyUtil;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class DayLight implements Serializable {


    /**
     * 模式
     * 0：周模式
     * 1：日期模式
     */
    public static final int MODE_WEEK_METHOD = 0, MODE_DATE_METHOD = 1;
    /**
     * 启用
     * 0：不启用
     * 1：启用
     */
    public static final int DISABLE = 0, ENABLE = 1;

    /**
     * Read through getRtcDevice, which turns null into "".
     */
    public String rtcDevice;
    public int rtcTimestamp;

    public int enable;// 是否启用
    public float timezone;// 时区
    public int offsetTime;
    public int mode;// 0-week_method; 1-date_method  模式

    public DateTime startDate;
    public DateTime endDate;

    /**
     * Starts in week mode, disabled, with zero offset and empty bounds (month 0), so the dialog
     * getters use clock defaults until dates are set; timezone stays 0.
     */
    public DayLight() {
        this.mode = MODE_WEEK_METHOD;
        this.enable = DISABLE;
        this.offsetTime = 0;
        this.startDate = new DateTime();
        this.endDate = new DateTime();
    }

    /**
     * Copies start, end and offsetTime into the target; mode, enable, timezone and the rtc fields
     * are not copied.
     */
    public void copyToEmpty(DayLight empty) {
        if (empty == null)
            empty = new DayLight();
        // The bounds are passed by reference, so both objects share the same DateTime instances,
        // and resetDate on one changes the other.
        empty.setStartDate(startDate);
        empty.setEndDate(endDate);
        empty.setOffsetTime(offsetTime);
    }

    public int getEnable() {
        return this.enable;
    }

    /**
     * Any value other than ENABLE reads as false.
     */
    public boolean getEnableBoolean() {
        return this.enable == ENABLE;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    /**
     * Falls back to the clock default when the end bound is null or has month 0; the start getters
     * below follow the same rule.
     */
    public String getEndDialogDateString() {
        return (endDate == null || endDate.isEmpty()) ?
                getDefaultDialogDateString() : this.endDate.getDialogDateString();
    }

    public String getEndDialogWeekString() {
        return (endDate == null || endDate.isEmpty()) ?
                getDefaultDialogWeekString() : this.endDate.getDialogWeekString();
    }

    /**
     * Unlike the dialog getters this checks only for null, so an empty bound shows "00/00
     * 00:00".
     */
    public String getEndShowDateString() {
        return endDate == null ? "" : this.endDate.getItemShowDateString();
    }

    public int getMode() {
        return this.mode;
    }

    public int getOffsetTime() {
        return this.offsetTime;
    }

    public String getRtcDevice() {
        return rtcDevice == null ? "" : rtcDevice;
    }

    public int getRtcTimestamp() {
        return rtcTimestamp;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getStartDialogDateString() {
        return (startDate == null || startDate.isEmpty()) ?
                getDefaultDialogDateString() : this.startDate.getDialogDateString();
    }

    public String getStartDialogWeekString() {
        return (startDate == null || startDate.isEmpty()) ?
                getDefaultDialogWeekString() : this.startDate.getDialogWeekString();
    }

    public String getStartShowDateString() {
        return startDate == null ? "" : startDate.getItemShowDateString();
    }

    public float getTimezone() {
        return this.timezone;
    }

    public String getTimezoneGMTString() {
        // Converts fractional hours to minutes. 5.5 gives 330, so hours=5 and minutes=30,
        // producing "GMT+05:30". -3.5 gives "GMT-03:30".
        int totalMinutes = (int) (Math.abs(timezone) * 60f);
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;

        // The sign comes from timezone itself, so -0.5 gives "GMT-00:30" even though hours is 0.
        return (timezone < 0 ? "GMT-" : "GMT+") + String.format(Locale.getDefault(), "%02d", hours) + ":" + String.format(Locale.getDefault(), "%02d", minutes);
    }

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

    public static final String TAG = "DayLight";

    /**
     * Calendar months count from zero, hence the +1; the parts are month, day of month, hour of
     * day and a fixed "00", each passed through formatTwoDigits and joined with '_'.
     */
    public static String getDefaultDialogDateString() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String result = RequestBodyUtil.formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "_"
                + RequestBodyUtil.formatTwoDigits(day) + "_" + RequestBodyUtil.formatTwoDigits(hour) + "_00";
        LogUtil.d(TAG, "getStartDialogDateString() called" + " dateString=" + result);
        return result;
    }

    /**
     * Week count and weekday are fixed at "01", and hour comes last, in the same order as
     * getDialogWeekString.
     */
    public static String getDefaultDialogWeekString() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return RequestBodyUtil.formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "_01_01_" + RequestBodyUtil.formatTwoDigits(hour);
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * Parses text such as "GMT+05:30" into timezone and also returns the parsed value as text.
     */
    public String setTimezoneByGMTString(String gmtTimeZone) {
        String result = "8";
        // Null, empty or colon-free input leaves timezone unchanged and returns "8.00", which has
        // a different format from the parsed result.
        if (TextUtils.isEmpty(gmtTimeZone) || !gmtTimeZone.contains(":")) {
            LogUtil.e( TAG, "异常数据 setTimezoneByGMTString: " + " gmtTimeZone=" + gmtTimeZone);
            return result + ".00";
        }
        // Any '-' makes the result negative; the parsed parts are made absolute, so "GMT-03:30"
        // does not get two signs.
        boolean negative = gmtTimeZone.contains("-");
        gmtTimeZone = gmtTimeZone.replace("GMT", "");
        // After "GMT" is removed, "+05:30" splits into "+05" and "30", and parseInt accepts the
        // leading sign. Non-numeric parts throw NumberFormatException, and a trailing colon leaves
        // no second element, which throws ArrayIndexOutOfBoundsException.
        String[] times = gmtTimeZone.split(":");
        int hours = Math.abs(Integer.parseInt(times[0]));
        int minutes = Math.abs(Integer.parseInt(times[1]));
        // Minutes become a fraction of an hour: 5 + 30/60f gives "5.5", and "GMT-03:00" gives
        // "-3.0"; that text is then parsed back into timezone.
        result = (negative ? "-" : "") + (hours + minutes / 60f) + "";
        this.timezone = Float.parseFloat(result);
        LogUtil.d(TAG, "setTimezoneByGMTString() called" + " gmtTimeZone=" + result + "timezone=" + this.timezone);
        return result;
    }

    @Override
    public String toString() {
        return StringUtil.builder("DayLight{")
                .append("rtcDevice='").append(rtcDevice).append('\'')
                .append(", rtcTimestamp=").append(rtcTimestamp)
                .append(", enable=").append(enable)
                .append(", timezone=").append(timezone)
                .append(", offsetTime=").append(offsetTime)
                .append(", mode=").append(mode)
                .append(", startDate=").append(startDate)
                .append(", endDate=").append(endDate)
                .append('}').toString();
    }
}

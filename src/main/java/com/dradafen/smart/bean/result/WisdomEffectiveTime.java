/*
 * Describes when an automation rule is in effect. It extends TimeInfo with a start and end clock
 * time and an effect type, whose values 1 to 4 match the constants. The constructor sets the
 * inherited model and days fields from a repeat bitmask through RepeatConfig and RequestBodyUtil,
 * and parses both times from "hour:minute" text.
 */
package com.dradafen.smart.bean.result;

import app.device.command.RepeatConfig;
import app.net.body.RequestBodyUtil;

public class WisdomEffectiveTime extends TimeInfo {

    public static final int EFFECTIVE_ALL_DAY = 1;
    public static final int EFFECTIVE_DAYTIME = 2;
    public static final int EFFECTIVE_NIGHT = 3;
    public static final int EFFECTIVE_DIV = 4;

    /**
     * Both TimeBean fields start non-null so the constructor can write hour and min into them
     * directly.
     */
    public TimeBean startInfo = new TimeInfo.TimeBean();
    public TimeBean endInfo = new TimeInfo.TimeBean();

    /**
     * 1生效时间 2仅日间 3仅夜间 4按需
     */
    public int type;

    public WisdomEffectiveTime(int repeatType, String startTime, String endTime, int type) {
        int index = RepeatConfig.getInstance().indexOfMask(repeatType);
        // unknown mask falls back to the last repeat type
        index = index == -1 ? RepeatConfig.getInstance().getRepeatTypeNames().length - 1 : index;
        this.model = RepeatConfig.getInstance().getRepeatTypeNames()[index];
        // The cast keeps only the low 8 bits of repeatType. substring(1) then drops the first
        // character of the binary string that byteToBinary returns.
        this.days = RequestBodyUtil.byteToBinary((byte) repeatType).substring(1);
        this.type = type;
        // Each time must have at least two colon-separated parts: "8:30" gives hour 8 and minute
        // 30, and "08:30:00" ignores the seconds. With no colon, [1] throws
        // ArrayIndexOutOfBoundsException, and non-digits make parseInt throw
        // NumberFormatException.
        String[] start = startTime.split(":");
        String[] end = endTime.split(":");
        startInfo.hour = Integer.parseInt(start[0]);
        startInfo.min = Integer.parseInt(start[1]);
        endInfo.hour = Integer.parseInt(end[0]);
        endInfo.min = Integer.parseInt(end[1]);
    }

    public TimeBean getEndInfo() {
        return endInfo;
    }

    public TimeBean getStartInfo() {
        return startInfo;
    }

    public int getType() {
        return type;
    }

    public void setEndInfo(TimeBean endInfo) {
        this.endInfo = endInfo;
    }

    public void setStartInfo(TimeBean startInfo) {
        this.startInfo = startInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds only static negative int constants and no logic. Most come in pairs split by
 * QUICK/STANDARD or by TRIGGERED/NONE_TRIGGERED, and callers read the fields directly.
 */
package com.syvevan.constant;

public class RSSIConfig {

    public static final int STANDARD_CONFIG = -55;
    public static final int QUICK_CONFIG = -62;
    public static final int OTHER_STANDARD_CONFIG = -74;
    public static final int OTHER_QUICK_CONFIG = -80;

    public static final int QUICK_ISD020_CONFIG = -65;
    public static final int STANDARD_ISD020_CONFIG = -48;

    /**
     * Not every pair differs: both ENTRANCE_ISE010 values are -68, and both values in the
     * ENTRANCE_ISE100 and HELMINTH_ISH010 pairs are -55, so picking either member gives the same
     * number.
     */
    public static final int ENTRANCE_TRIGGERED = -76;
    public static final int ENTRANCE_NONE_TRIGGERED = -46;
    public static final int ENTRANCE_ISE010_TRIGGERED = -68;
    public static final int ENTRANCE_ISE010_NONE_TRIGGERED = -68;

    public static final int QUICK_CONFIG_2E = -58;
    public static final int STANDARD_CONFIG_2E = -48;

    public static final int ENTRANCE_ISE020_TRIGGERED = -70;
    public static final int ENTRANCE_ISE020_NONE_TRIGGERED = -55;

    public static final int ENTRANCE_ISE100_TRIGGERED = -55;
    public static final int ENTRANCE_ISE100_NONE_TRIGGERED = -55;

    public static final int HELMINTH_TRIGGERED = -80;
    public static final int HELMINTH_NONE_TRIGGERED = -55;
    public static final int HELMINTH_ISH010_TRIGGERED = -55;
    public static final int HELMINTH_ISH010_NONE_TRIGGERED = -55;

    public static final int STANDARD_CONFIG_2G = -68;
    public static final int QUICK_CONFIG_2G = -70;

    public static final int GATES_RSSI = -39;

    /**
     * These two repeat STANDARD_CONFIG (-55) and QUICK_CONFIG (-62) as separate fields, so editing
     * one pair leaves the other unchanged.
     */
    public static final int STANDARD_CONFIG_FF = -55;
    public static final int QUICK_CONFIG_FF = -62;
}

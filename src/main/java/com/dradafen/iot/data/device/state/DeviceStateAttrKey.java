package com.dradafen.iot.data.device.state;

/**
 * The names of the state attributes a device reports (the command that sets one is "set_" plus
 * its name).
 */
public class DeviceStateAttrKey {
    public static final String STATUS = "status";
    public static final String LIGHTNESS = "lightness";
    public static final String TEMP = "temp";
    public static final String HSL = "hsl";
    public static final String HSL_LIGHTNESS = "hsl_lightness";
    public static final String HSL_SATURATION = "hsl_saturation";
    public static final String MODE = "mode";
    public static final String SCENE = "scene";
    public static final String SPEED = "speed";
    public static final String CTRL_PERCENT = "ctrl_percent";
}

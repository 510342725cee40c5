package com.dradafen.iot.common;

import android.graphics.Color;

/**
 * The HSL forms of a colour given as {r, g, b} floats on 0 to 255.
 */
public class ColorUtils2 {

    public static int[] packHslIntArrayByRgbFloat(float[] rgb) {
        return ColorUtils.packHslIntFromColor(toColor(rgb));
    }

    public static String packHslStringByRgbFloat(float[] rgb) {
        return ColorUtils.packHsl(packHslIntArrayByRgbFloat(rgb));
    }

    private static int toColor(float[] rgb) {
        return Color.rgb(Math.round(rgb[0]), Math.round(rgb[1]), Math.round(rgb[2]));
    }
}

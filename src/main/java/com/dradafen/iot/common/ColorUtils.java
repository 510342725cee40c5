package com.dradafen.iot.common;

import java.util.Locale;

/**
 * HSL colours as the devices take them: hue, saturation and lightness each on 0 to 65535, sent
 * as one 12-digit hex string "HHHHSSSSLLLL" or as an int array {h, s, l}.
 */
public class ColorUtils {

    public static String packHsl(int color) {
        return packHsl(packHslIntFromColor(color));
    }

    public static String packHsl(int[] hsl) {
        return String.format(Locale.ENGLISH, "%04X%04X%04X", hsl[0] & 0xFFFF, hsl[1] & 0xFFFF, hsl[2] & 0xFFFF);
    }

    /**
     * An ARGB colour as {h, s, l} on 0 to 65535.
     */
    public static int[] packHslIntFromColor(int color) {
        float[] hsl = new float[3];
        android.support.v4.graphics.ColorUtils.colorToHSL(color, hsl);
        return new int[]{(int) (hsl[0] / 360f * 65535), (int) (hsl[1] * 65535), (int) (hsl[2] * 65535)};
    }

    /**
     * "HHHHSSSSLLLL" as {h, s, l}; a null or short string gives {0, 0, 0}.
     */
    public static int[] parseHslToHslArray(String hsl) {
        int[] result = new int[3];
        if (hsl == null || hsl.length() < 12) return result;
        for (int i = 0; i < 3; i++) {
            result[i] = Integer.parseInt(hsl.substring(i * 4, i * 4 + 4), 16);
        }
        return result;
    }
}

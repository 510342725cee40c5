// Stand-in for applib's NumberPickerUtils: the value lists of the number pickers.
package com.manridy.applib.utils;

public class NumberPickerUtils {

    /** min, min + 1, ..., max. */
    public static String[] getStringNegativeNumber(int min, int max) {
        String[] values = new String[max - min + 1];
        for (int i = 0; i < values.length; i++) values[i] = String.valueOf(min + i);
        return values;
    }

    /** 0, 5, ..., 5 * count. */
    public static String[] getStringStepfive(int count) {
        return steps(5, count);
    }

    /** 0, 100, ..., 100 * count. */
    public static String[] getStringStephundred(int count) {
        return steps(100, count);
    }

    private static String[] steps(int step, int count) {
        String[] values = new String[count + 1];
        for (int i = 0; i <= count; i++) values[i] = String.valueOf(i * step);
        return values;
    }
}

// Stand-in for applib's BitUtil.
package com.manridy.applib.utils;

public class BitUtil {

    /** Bit index of value (0 is the lowest), as 0 or 1. */
    public static int get(int value, int index) {
        return (value >> index) & 1;
    }
}

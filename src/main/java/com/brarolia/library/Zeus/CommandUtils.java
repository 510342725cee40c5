/*
 * Turns a number plus an offset into the decimal text of an unlock password.
 */
package com.brarolia.library.Zeus;

class CommandUtils {

    public static String getUnlockPwd(long adminNum, long offset) {
        // The int cast keeps only the low 32 bits of the sum, so a sum beyond the int range wraps.
        return String.valueOf((int) (adminNum + offset));
    }
}

/*
 * Holds a compile-time debug flag that is fixed to true.
 */
package com.brarolia.library.constant;

public class Config {

    /**
     * 调试模式
     */
    public static final boolean isDebug = true;

}

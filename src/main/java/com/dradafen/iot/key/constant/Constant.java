/*
 * Holds app-wide static values: fixed labels and device model names, plus the mutable TOKEN,
 * KEY_POSITION, JING_ZAO_CHECK_VERSION and mKeysBeanList, which any code can overwrite.
 */
package com.dradafen.iot.key.constant;

import com.syvevan.entity.Key;

import java.util.ArrayList;

public class Constant {
    public static String TOKEN = "";
    public static final String ADMIN = "管理员";
    public static int KEY_POSITION;
    /**
     * Null until some caller assigns a list, so readers must check before use.
     */
    public static ArrayList<Key> mKeysBeanList;

    public static int JING_ZAO_CHECK_VERSION;

    public static final String DEVICE_NAME_ISD030 = "ISD030";
    public static final String DEVICE_NAME_ISD040 = "ISD040";
    public static final String DEVICE_NAME_ISD050 = "ISD050";
    public static final String DEVICE_NAME_ISD060 = "ISD060";
    public static final String DEVICE_NAME_ISD130 = "ISD130";
    public static final String DEVICE_NAME_ISD140 = "ISD140";
    public static final String DEVICE_NAME_ISD150 = "ISD150";
    public static final String DEVICE_NAME_ISD160 = "ISD160";


}

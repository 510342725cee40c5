/*
 * Shared constants for the lock screens: string keys, integer codes for credential kind, key type
 * and events, and device model names. Integer codes repeat across groups. The value 1 stands for
 * FINGERPRINT, CONNECT_SUCCESS_EVENT, CONNECT_SUCCESS_WHAT, UPDATE_INPUT_TIME_WHAT and
 * TYPE_FOREVER, so a value means something only within the group it is read in.
 */
package com.syvevan.mvp.lock;

public class Constant {
    /**
     * 管理员
     */
    public static final String ADMIN = "管理员";

    /**
     * Each of these string keys equals its own constant name, so no two of them share a value.
     */
    public static final String DEVICE = "DEVICE";
    public static final String LOCK_ID = "LOCK_ID";
    public static final String PASSWORD_TYPE = "PASSWORD_TYPE";
    public static final String CONNECT_DEVICE_FLAG = "CONNECT_DEVICE_FLAG";
    public static final String IS_ELECTRONIC_REVERSE = "IS_ELECTRONIC_REVERSE";
    public static final String IS_BIND_GATEWAY = "IS_BIND_GATEWAY";
    public static final String IS_GATEWAY_LOCK = "IS_GATEWAY_LOCK";
    public static final String INITIALIZATION = "INITIALIZATION";
    public static final String MEMBER_NAME = "MEMBER_NAME";
    public static final String MEMBER_ID = "MEMBER_ID";
    public static final String ADD_TYPE = "ADD_TYPE";
    public static final String KET_CODE = "KET_CODE";
    public static final String KET_ID = "KET_ID";
    public static final String ADD_KEY_SUCCESS = "ADD_KEY_SUCCESS";
    public static final String KEY = "KEY";

    /**
     * Credential kinds, numbered 0 to 2 with no gaps.
     */
    public static final int PASSWORD = 0;
    public static final int FINGERPRINT = 1;
    public static final int CARD = 2;

    public static final int CONNECT_SUCCESS_EVENT = 1;
    public static final int CONNECT_FAIL_EVENT = 2;

    /**
     * 连接门锁成功
     */
    public static final int CONNECT_SUCCESS_WHAT = 1;
    /**
     * 连接门锁失败
     */
    public static final int CONNECT_FAIL_WHAT = 2;
    /**
     * 添加开锁密码成功
     */
    public static final int ADD_PASSWORD_SUCCESS = 3;
    /**
     * This has the same value as CONNECT_SUCCESS_WHAT, so Java would reject both as case labels in
     * one switch.
     */
    public static final int UPDATE_INPUT_TIME_WHAT = 1;
    public static final int UPDATE_PASSWORD_SUCCESS = 4;

    /**
     * Device model names, kept as plain string constants.
     */
    public static final String DEVICE_NAME_ISD030 = "ISD030";
    public static final String DEVICE_NAME_ISD040 = "ISD040";
    public static final String DEVICE_NAME_ISD050 = "ISD050";
    public static final String DEVICE_NAME_ISD060 = "ISD060";
    public static final String DEVICE_NAME_ISD130 = "ISD130";
    public static final String DEVICE_NAME_ISD140 = "ISD140";
    public static final String DEVICE_NAME_ISD150 = "ISD150";
    public static final String DEVICE_NAME_ISD160 = "ISD160";

    /**
     * 添加密码超时
     */
    public static final int ADD_PASSWORD_TIMEOUT = 5;
    /**
     * 搜索设备
     */
    public static final int FIND_DEVICE_WHAT = 3;
    /**
     * 获取锁具信息
     */
    public static final int GET_LOCK_INFO_WHAT = 4;

    /**
     * 获取锁具测试状态
     */
    public static final int GET_LOCK_STATUS_ENGINEERING_WHAT = 5;

    /**
     * 锁具已注册
     */
    public static final int LOCK_STATUS_REGISTERED = 2;
    /**
     * 长期可用的钥匙
     */
    public static final int TYPE_FOREVER = 1;
    /**
     * 临时的钥匙
     */
    public static final int TYPE_TEMPORARY = 2;
    /**
     * A third key type value, after TYPE_FOREVER and TYPE_TEMPORARY.
     */
    public static final int TYPE_WARNING = 3;
    /**
     * 指纹添加成功
     */
    public static final int FINGERPRINT_ADD_SUCCESS_WHAT = 2;
    /**
     * 卡添加成功
     */
    public static final int CARD_ADD_SUCCESS_WHAT = 3;

}

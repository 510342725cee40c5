package com.brarolia.library;

/**
 * 平台对错误码的定义
 */
public class ErrorConstants {
    //业务提示用错误码400xx
    public static final int INTERNET_INVALID_PARAMETER = 40001;   //无效参数
    /**
     * Server codes are positive and run from 40001 to 40018 with no gaps. Every code in this class
     * is a distinct int, so a new code must use a value no other group has taken.
     */
    public static final int INTERNET_ONLY_ADMINISTRATORS_PERFORM_THIS_OPERATION = 40002;   //仅管理员可执行此操作
    public static final int INTERNET_CELL_PHONE_NUMBER_DOES_NOT_EXIST = 40003;   //手机号不存在
    public static final int INTERNET_PHONE_NUMBER_EXISTS = 40004;   //手机号已存在
    public static final int INTERNET_VERIFICATION_CODE_HAS_EXPIRED = 40005;   //验证码已过期
    public static final int INTERNET_TOKEN_EXPIRED = 40006;  // token失效
    public static final int INTERNET_TOKEN_DOES_NOT_EXIST = 40007;   //TOKEN不存在
    public static final int INTERNET_PASSWORD_ERROR = 40008;       //密码错误
    /**
     * 40009 and 40013 both mean an unknown error but are separate values, so matching one never
     * catches the other.
     */
    public static final int INTERNET_UNKNOWN_MISTAKE = 40009;   //未知错误
    public static final int INTERNET_ROOM_DOES_NOT_EXIST = 40010;   // 房间不存在
    public static final int INTERNET_LOCK_DOES_NOT_EXIST = 40011;   //锁不存在
    public static final int INTERNET_KEY_DOES_NOT_EXIST = 40012;   //钥匙不存在
    public static final int INTERNET_UNKNOWN_MISTAKE1 = 40013;   //未知错误
    public static final int INTERNET_KEY_INFORMATION_DOES_NOT_MATCH = 40014;   //钥匙信息不匹配
    public static final int INTERNET_LOCK_INFORMATION_DOES_NOT_MATCH = 40015;   //锁信息不匹配
    public static final int INTERNET_WITHOUT_THIS_KEY_BACKUP = 40016;   //无此钥匙备注
    public static final int INTERNET_BACKUP_PASSWORD_ERROR = 40017;   //备注密码错误
    public static final int INTERNET_USERS_HAVE_THE_KEY = 40018;   //用户已有此钥匙

    
    /**
     * Zero is the only success value. Local lock and app failures are negative, which keeps them
     * apart from the positive server codes.
     */
    public static final int SUCCESS = 0;
    public static final int LOCK_CRC_CHECK_FAIL = -11; // Crc check failed
    public static final int KEY_INVALID = -12; // Key expired
    /**
     * Same meaning as NOT_SETTING_MODE (-33) but a different value, so a check for one misses the
     * other.
     */
    public static final int LOCK_IS_NOT_SETTING_MODE = -13; // Not in setting
                                                            // mode
    public static final int LOCK_GET_AESKEY_FAILED = -14;
    public static final int LOCK_ADMIN_CHECK_ERROR = -15;
    public static final int LOCK_INVALID_USER_TIME = -16; // User not in the
                                                          // operation time
    public static final int LOCK_UNLOCK_FAIL = -17;// Unlock fail
    public static final int LOCK_NO_POWER = -18; // No operate permission
    public static final int LOCK_GET_LOG_FAIL = -19;// Get log failed
    /**
     * 添加密码和删除密码要求的
     **/
    public static final int TIME_STYLE_ERROR = -40;// Time Paramater error
    public static final int TIME_END_ERROR = -41;// End Time is Error
    public static final int TIME_START_ERROR = -42;// Start Time is Error
    public static final int LENGTH_ERROR = -43;// Lenth Error
    public static final int SM3_ERROR = -44; // sms checked failed
    public static final int PSD_INVALID = -45;// device not result
    public static final int USER_FORBID_UNLOCK = -46;// Operate is not allow
    public static final int USER_UNCHECK_PSD = -47;// checked pwd failed
    public static final int USER_RSA_ERROR = -48;// server get error

    public static final int CONNECT_ERROR = -87;// 蓝牙连接失败
    public static final int NETWORK_ERROR = -88;// 网络失败
    public static final int LOCAL_FILE_ALREADY_EXISTS = -89; // local file already
                                                       // exists
    public static final int IS_NOT_ADMIN = -90;
    /**
     * -30 is listed here but falls outside this group's -87 to -94 run. ADMIN_INVALID carries the
     * same note with a different value, so each must be checked on its own.
     */
    public static final int ADMIN_NON_EXIST = -30;// 没有锁管理员
    public static final int ADMIN_INVALID = -91;// 没有锁管理员
    public static final int USER_INVALID = -92;// 无此用户
    public static final int ROOM_ID_EXIST = -93;// 房间id已存在
    public static final int CONNECT_ERROR_INVALID = -94;// 连接失败
    /**
     * AES 、RSA 、传入长度等错误
     **/
    public static final int PASSWORD_STYLE_ERROR = -31;// password style error
    public static final int ADD_LENGTH_ERROR = -34; // password
    public static final int RSA_ERROR = -32;// RSA error
    public static final int NOT_SETTING_MODE = -33;// Not in setting mode
    //sun
    public static final int IS_OPERATION_ERROR_TYPE_NO_PERMISSION = -100;//无权限操作  
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_NOT_SUPPORT = -101;//Command not support
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_PIN = -102;//Pin验证失败
    public static final int IS_OPERATION_ERROR_TYPE_PARAM_ALREADY_EXIST = -103;//参数已经存在（创建时）
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_TIME = -104;//时间错误（时间段的值错误） 
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_QUANTITY = -105;//次数不对(无此次数)
    public static final int IS_OPERATION_ERROR_TYPE_NEED_INIT = -106;//没有初始化 
    /**
     * Past 2038 a signed 32-bit count of Unix seconds overflows.
     */
    public static final int IS_OPERATION_ERROR_TYPE_TIME_EXCEED = -107; //时间可能不合法或超过2038
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_UNKNOWN = -108;//未知命令（新固件命令老App）
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_WRONG_PWD = -109;//密码错误(密码明文错误)  
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_WRONG_TL = -110;//验证TL错误  
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_NOT_IN_SET_UP_STATUS = -111;//不在配置状态 
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_ERROR_KEY_TYPE = -112;//错误key type（用该密码构造了错误的TL）
    public static final int IS_OPERATION_ERROR_TYPE_AUTH_CHALLENGE_FAILED = -113;//验证失败（计算出来的TL和服务器端计算的TL不一致，相对密码来说密码正确）
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_NOT_MATCH = -114;//当前配置类型和操作命令不一致
    public static final int IS_OPERATION_ERROR_TYPE_CHECK_FAILED = -115;//验证失败
    public static final int IS_OPERATION_ERROR_TYPE_UNKNOWN_ERROR_CODE = -116;//未知
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_SEQ_ERROR = -117;//顺序错误
    public static final int IS_OPERATION_ERROR_TYPE_CARD_WRONG = -118;//验证失败（设置IC卡错误）
    public static final int IS_OPERATION_ERROR_TYPE_ERROR_SERVER_RESPOND = -119;//校验卡数据失败  
    public static final int IS_OPERATION_ERROR_TYPE_COMMAND_NOT_CARD_READER_MODE = -120;//当前状态不是设置IC卡不能做任务的操作有可能是新的固件对应的老App这个问题忽略
    public static final int IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_FULL = -121;//IC数量满了不能继续操作了,这个目前不会使用,服务器已经计算了
    public static final int IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_NOT_FOUND = -122;//这个卡不正确的值（问题：卡不存在）
    public static final int IS_OPERATION_ERROR_TYPE_CARD_PASSWORD_NO_MORE = -123;//无最多(不支持了包括问题:FP数量满了了、远程密码满了)    
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_PARAM  = -124;//参数错误长度等,固件内部业务逻辑问题Not Support(新固件老App CMD_GET_DOOR_VOICE)
    public static final int IS_OPERATION_ERROR_TYPE_WRONG_KEY_TYPE  = -125;//无权限(问题:Pin错误)   
    public static final int IS_OPERATION_ERROR_TYPE_DEVICE_BLE_LOCKED  = -126;//蓝牙已经被锁(此时不能操作蓝牙锁)
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR = -127;//状态错误 (蓝牙求情就提示错误)

    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_CHECK_FAIL = -128;//问题
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_TIMEOUT = -129;//超时
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_EXISTED = -130;//已经存在问题（这个新增子锁逻辑问题）
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_NO_EXIST= -131;//无此信息（问题用户要查设置参数的时候从来没有设置过），无法继续操作 
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_REPEAT = -132;//问题（重复的值,问题DeleteSubDevice 逻辑导致 这个值无法操作不在范围内会导致Not Support）
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_NOT_MANAGER = -133;//逻辑错误Not Manager(在判断没有该用户去删除用户的时候)
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_NOT_REGISTERED = -134;
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_BUSY = -135;//(无发启动盖操作，不是配置状态)
    public static final int IS_OPERATION_ERROR_TYPE_STATUS_ERROR_ANTI_LOCK = -136;//重复开锁（异常的App）
}

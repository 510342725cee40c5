/*
 * Defines the byte values of a command protocol as static final byte fields: response status
 * codes, top-level command bytes, and the parameter, status and notification values used under
 * those commands. The class has no behaviour of its own. Every field is a compile-time constant,
 * so the compiler copies its value into each class that uses it, and changing a value means
 * recompiling those classes too. Values are unique only within a group, and the same byte appears
 * under several names, so code matching a byte against these fields must first know which group
 * applies.
 */
package com.brarolia.library.Sun;

/**
 * 相关命令
 */
public class ResultConstant {

    // 通用应答码
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_SUCCEED = (byte) 0x00;
    /**
     * From here to 0x13 the values are consecutive, one per failure reason. The success code above
     * is the only zero in this block.
     */
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NO_AUTHORITY = (byte) 0x01;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NOT_SUPPORT = (byte) 0x02;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_OWN_PASSWORD = (byte) 0x03;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ALREADY_EXIST = (byte) 0x04;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_TIME = (byte) 0x05;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_QUANTITY = (byte) 0x06;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NEED_INIT = (byte) 0x07;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_TIME_EXCEED = (byte) 0x08;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CMD_UNKNOWN = (byte) 0x09;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_SEQ = (byte) 0x0A;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_WRONG = (byte) 0x0B;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ERROR_SERVER_RESPOND = (byte) 0x0C;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NOT_CARD_READER_MODE = (byte) 0x0D;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_PASSWORD_FULL = (byte) 0x0E;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_PASSWORD_NOT_FOUND = (byte) 0x0F;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_PASSWORD_NO_MORE = (byte) 0x10;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_PARAM = (byte) 0x11;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_KEY_TYPE = (byte) 0x12;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_DEVICE_BLE_LOCKED = (byte) 0x13;

    // 电子锁操作错误码
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR = (byte) 0x80;  // 未知错误
    /**
     * Together with the 0x80 entry above, this block spans 0x80 to 0x89, clear of the 0x00 to 0x13
     * block, so codes from the two blocks never collide. As Java bytes these read as -128 to -119;
     * for example (byte) 0x81 == -127. A value held as an unsigned int in 0..255 must therefore be
     * cast to byte, or the constant masked with & 0xFF, before comparing.
     */
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_CHECK_FAIL = (byte) 0x81;  // 校验失败
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_TIMEOUT = (byte) 0x82;  // 超时
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_EXISTED = (byte) 0x83;  // 已经存在
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_NO_EXIST = (byte) 0x84;  // 不存在
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_REPEAT = (byte) 0x85; // 重复登录
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_NOT_MANAGER = (byte) 0x86; // 没有该设备管理权限
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_NOT_REGISTERED = (byte) 0x87; // 电子锁未注册
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_BUSY = (byte) 0x88; // 电子锁忙
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_ANTI_LOCK = (byte) 0x89;  // 防撬报警

    // 蓝牙operation
    public static final byte PROTOCOL_BLE_CMD_LOCK_CONTROL = (byte) 0x01; // 开门
    /**
     * Command bytes in this first run go from 0x01 to 0x08, with REMOTE_CONTROL at 0x0D. The names
     * from PASSWORD onward reuse several of these values.
     */
    public static final byte PROTOCOL_BLE_CMD_ADMINISTRATOR = (byte) 0x02; // 管理员设置
    public static final byte PROTOCOL_BLE_CMD_DIRECT_FLOOR_TEST = (byte) 0x03; // 直达楼层
    public static final byte PROTOCOL_BLE_CMD_FACTORY = (byte) 0x04; // 出厂
    public static final byte PROTOCOL_BLE_CMD_NO_DIRECT_FLOOR_DURATION = (byte) 0x05; // 非直达楼层
    public static final byte PROTOCOL_BLE_CMD_DIRECT_SUCCESS_DURATION = (byte) 0x06; // 直达成功
    public static final byte PROTOCOL_BLE_CMD_LIFT_CONTROLLER_EXECUTION_MODE = (byte) 0x07; // 写电梯控制器执行模式
    public static final byte PROTOCOL_BLE_CMD_NFC_ACCESS = (byte) 0x08; // NFC权限
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL = (byte) 0x0D; // 遥控器
    /**
     * PASSWORD (0x05), TIME (0x03), UNIVERSAL (0x07) and LOG (0x06) equal
     * NO_DIRECT_FLOOR_DURATION, DIRECT_FLOOR_TEST, LIFT_CONTROLLER_EXECUTION_MODE and
     * DIRECT_SUCCESS_DURATION above. Java rejects duplicate case constants, so no single switch
     * can use both names of a pair as case labels.
     */
    public static final byte PROTOCOL_BLE_CMD_PASSWORD = (byte) 0x05;
    public static final byte PROTOCOL_BLE_CMD_TIME = (byte) 0x03;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL = (byte) 0x07;
    public static final byte PROTOCOL_BLE_CMD_LOG = (byte) 0x06;
    public static final byte PROTOCOL_BLE_CMD_AUTH = (byte) 0x10;
    /**
     * Same value as ZNS_ERROR (0x80) in the error block above, which is -128 as a byte.
     */
    public static final byte PROTOCOL_BLE_CMD_CHECK_FAIL = (byte) 0x80; // 电子锁校验失败
    /**
     * 0x11 is shared with READ_LIFT_CONTROLLER_TIME on the next line and with the WRONG_PARAM
     * response code.
     */
    public static final byte PROTOCOL_BLE_CMD_KEY_FAIL_RESPOND_NO_AUTHORITY = (byte) 0x11;
    public static final byte PROTOCOL_BLE_CMD_LIFT_CONTROLLER = (byte) 0x0B; // 电梯 1 2 操作
    public static final byte PROTOCOL_BLE_CMD_READ_LIFT_CONTROLLER_TIME = (byte) 0x11; // 读出电梯控制器的设置参数
    /**
     * Values 0x12 to 0x17 form discover/disconnect pairs for three kinds of scanned device. Even
     * values are discover and the following odd value is disconnect.
     */
    public static final byte PROTOCOL_BLE_CMD_SET_DISCOVER_REMOTECONTROL_RSSI_THRESHOLD = (byte) 0x12; // 设置电梯控制器扫描遥控器的rssi(发现)阈值
    public static final byte PROTOCOL_BLE_CMD_SET_DISCONNECT_REMOTECONTROL_RSSI_THRESHOLD = (byte) 0x13; // 设置电梯控制器扫描遥控器的rssi(断开)阈值
    public static final byte PROTOCOL_BLE_CMD_SET_DISCOVER_LIFTCALLER_RSSI_THRESHOLD = (byte) 0x14;  // 设置电梯控制器扫描呼梯器的rssi(发现)阈值
    public static final byte PROTOCOL_BLE_CMD_SET_DISCONNECT_LIFTCALLERL_RSSI_THRESHOLD = (byte) 0x15; // 设置电梯控制器扫描呼梯器的rssi(断开)阈值
    public static final byte PROTOCOL_BLE_CMD_SSET_LIFTCONTROLLER_READING_HEAD_RSSI_THRESHOLD = (byte) 0x16; // 设置电梯控制器扫描读头卡的rssi(发现)阈值
    public static final byte PROTOCOL_BLE_CMD_SET_DISCONNECT_LIFTCONTROLLER_READING_HEAD_RSSI_THRESHOLD = (byte) 0x17; // 设置电梯控制器扫描读头卡的rssi(断开)阈值
    public static final byte PROTOCOL_BLE_CMD_SET_LIFTCONTROLLER_FLOORS = (byte) 0x18; // 设置所有遥控器的楼层数而广播端口，广播数据：0x00 + floors
    /**
     * The two ZNS command bytes sit at the top of the range. As signed bytes, 0xF7 is -9 and 0xF5
     * is -11.
     */
    public static final byte PROTOCOL_BLE_CMD_ZNS_LOG = (byte) 0xF7; // ZNS锁日志
    public static final byte PROTOCOL_BLE_CMD_ZNS_CONTROL = (byte) 0xF5; // ZNS锁控制

    // 电梯控制器
    public static final byte PROTOCOL_BLE_CMD_LIFT_CONTROLLER_READ_ID = (byte) 0x01;
    /**
     * READ_ID, OPERATION and RSSI_THRESHOLD reuse 0x01, 0x02 and 0x04. SET_ID at 0x19 comes right
     * after SET_LIFTCONTROLLER_FLOORS (0x18) in the command run above.
     */
    public static final byte PROTOCOL_BLE_CMD_LIFT_CONTROLLER_OPERATION = (byte) 0x02;
    public static final byte PROTOCOL_BLE_CMD_LIFT_CONTROLLER_RSSI_THRESHOLD = (byte) 0x04;
    public static final byte PROTOCOL_BLE_CMD_LIFT_CONTROLLER_SET_ID = (byte) 0x19;

    // 蓝牙遥控器
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL_SET_USER_ID = (byte) 0x01; // 设置一个id对应的电梯楼层信息
    /**
     * Each odd value sets an item and the next even value reads the same item back: 0x01/0x02 user
     * id, 0x03/0x04 lift keys, 0x05/0x06 entrance keys.
     */
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL_READ_USER_ID = (byte) 0x02; // 读取一个id对应的权限信息
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL_SET_LIFT_KEYS = (byte) 0x03; // 分别设置遥控器上各按键对应的电梯楼层号。
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL_READ_LIFT_KEYS = (byte) 0x04; // 读出遥控器上各按键对应的电梯楼层号。
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL_SET_ENTRANCE_KEYS = (byte) 0x05; // 分别设置遥控器上各按键对应的门禁号。
    public static final byte PROTOCOL_BLE_CMD_REMOTE_CONTROL_READ_ENTRANCE_KEYS = (byte) 0x06; // 读出遥控器上各按键对应的门禁号。

    // 钥匙信息
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_OPEN = (byte) 0x01; // 开门
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_CLOSE = (byte) 0x02; // 关门
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_DOUBLE_LOCK = (byte) 0x03; // 反锁
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_GET_BATTERY_PERCENTAGE = (byte) 0x04; // 电量百分比

    public static final byte PROTOCOL_BLE_CMD_PARAM_PASSWORD_ONCE_INIT_SEQ1 = (byte) 0x01;
    public static final byte PROTOCOL_BLE_CMD_PARAM_PASSWORD_ONCE_INIT_SEQ2 = (byte) 0x02;

    /**
     * These form set/get pairs: 0x01 sets and 0x02 reads the time, and 0x03 sets and 0x04 reads
     * the offset.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_SET = (byte) 0x01; // 对时间进行设置
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_GET = (byte) 0x02;  // 获取时间
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_OFFSET_SET = (byte) 0x03; // 设置锁端时间偏移
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_OFFSET_GET = (byte) 0x04; // 获取锁端时间偏移

    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_UPLOAD = (byte) 0x01; // 上传钥匙，例如指纹，密保等
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_DOWNLOAD = (byte) 0x02; // 下载钥匙，例如指纹，密保等
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_CHANGE_TIME = (byte) 0x04; // 调整时间
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_OPENLOCK_DURATION_1S = (byte) 0x05; // 设置开锁时长 1s精度
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_LONG_ADV_DURATION = (byte) 0x06;// 设置长广播时间
    /**
     * There are two open-lock duration settings with different resolution. At 1 s precision (0x05)
     * a 3 s duration is 3 units, while at 100 ms precision (0x07) the same duration is 30 units.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_OPENLOCK_DURATION_100MS = (byte) 0x07; // 设置开锁时长 100ms精度
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_LOCATION_CODE = (byte) 0x08; // 设置地点编号
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_VOLUME = (byte) 0x09; // 设置音量
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_SPEECH_CHANCE = (byte) 0x0A; // 设置语音播放机会
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_RESET = (byte) 0x0B;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_FIRMWARE_VERSION = (byte) 0x0D; // 固件版本
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_ADD_BLACKLIST = (byte) 0x0E; // 添加黑名单
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_DELETE_BLACKLIST = (byte) 0x0F; // 删除黑名单
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_CLEAR_BLACKLIST = (byte) 0x10; // 清空黑名单

    // 日志
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOG_QUANTITY = (byte) 0x01; // 获取日志数量
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOG_GET_LOG = (byte) 0x02; // 获取某一条log
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOG_RECEIVED = (byte) 0x03; // log上传接收

    // 管理员
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_ADD_AES_KEY = (byte) 0x01; // 添加AES密钥
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_BLE = (byte) 0x02; // 设置有关BLE的参数
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_GATEWAY = (byte) 0x03; // 设置网关参数
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_PASSWORD_KEY = (byte) 0x04; // 设置密码key
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_NFC = (byte) 0x05; // 设置NFC
    /**
     * Unlike the remote-control and factory groups, the group-id pairs here put set on an even
     * value and read on the next odd one (0x06/0x07 and 0x08/0x09). Parity therefore does not tell
     * set from read across groups.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_GROUP_ID = (byte) 0x06; // 设置GROUP ID
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_READ_GROUP_ID = (byte) 0x07; // 读取GROUP ID
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_DEVICE_GROUP_ID = (byte) 0x08; // 设置DEVICE GROUP ID
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_GET_DEVICE_GROUP_ID = (byte) 0x09; // 读取DEVICE GROUP ID

    // 厂家
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_SET = (byte) 0x01; // 设置机器码
    /**
     * Values 0x01 to 0x06 form set/get pairs for the unique id, its cipher and the business info,
     * with set on the odd value.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_GET = (byte) 0x02; // 读取机器码
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_CIPHER_SET = (byte) 0x03; // 设置机器码密文（用于校验）
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_CIPHER_GET = (byte) 0x04; // 读取机器码密文（用于校验）
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_BUSINESS_SET = (byte) 0x05; // 设置业务信息
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_BUSINESS_GET = (byte) 0x06; // 读取业务信息
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_AES_KEY_SET = (byte) 0x07; //设置AES key

    // 挑战应答
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_CHALLENGE = (byte) 0x01; // 挑战码
    /**
     * Only 0x01 carries the challenge. Values 0x02 through 0x06 each report a different rejection.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_PWD = (byte) 0x02; // 密码错误
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_TL = (byte) 0x03; // TL错误

    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_CHALLENGE = (byte) 0x04; // 校验失败

    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_KEY_NOT_PRESSED = (byte) 0x05; // 手机没有同意开门的按钮

    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_KEY_TYPE = (byte) 0x06; // 钥匙类型错误

    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_INIT = (byte) 0x01;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_REQUEST_ENTER_CARD_READER_MODE = (byte) 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_RESPOND_ENTER_CARD_READER_MODE = (byte) 0x03;
    /**
     * The partial-sector values sit together at 0x11 to 0x13, apart from the full-card INIT_CARD
     * at 0x05.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_INIT_CARD_PARTLY = (byte) 0x11; //部分扇区初始化
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_INIT_CARD = (byte) 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_FIRST_SECTOR_NUMBER = (byte) 0x12;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_FIRST_SECTOR_NUMBER = (byte) 0x13;

    /**
     * CARD_STATUS (0x04) is a parameter value. The STATUS_* constants that follow are a separate
     * set running from 0x00 to 0x05, and NEED_INIT_PARTLY shares 0x04 with CARD_STATUS itself.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS = (byte) 0x04;
    /**
     * Each partial state is two above its full counterpart: NEED_INIT 0x02 pairs with
     * NEED_INIT_PARTLY 0x04, and INIT_DONE 0x03 pairs with INIT_DONE_PARTLY 0x05.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_CARD_USED = (byte) 0x01;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NEED_INIT = (byte) 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NO_CARD = (byte) 0x00;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_INIT_DONE = (byte) 0x03;

    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_INIT_DONE_PARTLY = (byte) 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NEED_INIT_PARTLY = (byte) 0x04;

    /**
     * Values 0x06 to 0x0C cover adding, clearing, deleting and reading cards and forbidden cards.
     * The later variants begin at 0x14, after the partial-sector values 0x11 to 0x13.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_ADD_CARD = (byte) 0x07;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CLEAR_CARD = (byte) 0x06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_DEL_CARD = (byte) 0x08;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_CARD = (byte) 0x09;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_FORBID_CARD = (byte) 0x0A;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_FORBID_CARD = (byte) 0x0B;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_DEL_FORBID_CARD = (byte) 0x0C;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_ADD_CARD_V2 = (byte) 0x14;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_CARD_V2 = (byte) 0x15;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CLEAR_CARD_V2 = (byte) 0x16;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CLEAR_CARD_ENCRYPT = (byte) 0x17;

    // ZNS
    // 锁控制
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_GET_LOCK_INFO = (byte) 0x01;
    /**
     * The ZNS control, gateway, key and message parameter values together use each value from 0x01
     * to 0x15 exactly once, so none of them collides with another. CHANGE_ANTI_LOCK_ALARM at 0x12
     * follows the key group's CHANGE_PASSWORD at 0x11.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_GET_LOCK_STATE = (byte) 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_NORMAL_OPEN = (byte) 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_ELECTRONIC_LOCK = (byte) 0x04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_OPEN_TONE = (byte) 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_LOCK_USE_STATE = (byte) 0x06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_ANTI_LOCK_ALARM = (byte) 0x12;

    // 网关控制
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_ENABLE_ADD_GATEWAY = (byte) 0x13;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_ENABLE_GATEWAY_SEARCH = (byte) 0x14;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_ADD_GATEWAY_LOG = (byte) 0x15;

    // 钥匙管理
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_ADD_LOCK_PASSWORD = (byte) 0x07;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_CHANGE_ENTER_ADD_CARD_MODE = (byte) 0x08;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_CHANGE_ADD_FINGERPRINT_MANAGEMENT = (byte) 0x09;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_DELETE_KEY = (byte) 0x0A;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_GET_INNER_KEY_COUNT = (byte) 0x0B;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_GET_INNER_KEY_INFO = (byte) 0x0C;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_RESTORE_FACTORY_SETTING = (byte) 0x0D;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_CHANGE_PASSWORD = (byte) 0x11;

    // 开锁日志
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_LOG_GET_LOCK_LOG_OVERVIEW = 0x00;
    /**
     * Log values restart at 0x00, so GET_LOCK_LOG (0x01) equals GET_LOCK_INFO in the control
     * group. These constants omit the (byte) cast, which compiles only because 0x00 to 0x7F fit in
     * a byte. A new value of 0x80 or more here would need the cast.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_LOG_GET_LOCK_LOG = 0x01;

    //信息通知
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONFIRM_MESSAGE = 0x0E;   // 确认包
    /**
     * The confirm packet and the two notify kinds continue the ZNS parameter run at 0x0E to 0x10.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_MESSAGE_NOTIFY_ADD_FINGERPRINT = 0x0F;  // 增加指纹
    /**
     * The result codes declared after this restart at 0x00 for each notification kind, so 0x00
     * stands for card-add success, fingerprint success and gateway success alike. The gateway
     * codes interleave, with add at 0x00/0x02 and delete at 0x01/0x03.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_MESSAGE_NOTIFY_ADD_CARD = 0x10;  // 增加卡

    // 添加NFC卡成功
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_SUCCESS = 0x00;
    // 添加NFC卡失败
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_FAILED = 0x01;
    // 添加NFC卡超时
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_TIMEOUT = 0x02;
    // 添加NFC卡已存在
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_EXISTED = 0x03;
    // 添加NFC卡存储空间不足
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_FULLED = 0x04;
    // 添加NFC卡所在电子锁未注册
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_LOCK_NOT_REGISTERED = 0x05;
    // 添加NFC卡发现伪卡
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_WRONG_CARD = 0x06;
    // 指纹录入成功
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_SUCCESS = 0x00;
    // 指纹再录入
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_AGAIN = 0x01;
    // 指纹录入失败
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_FAILED = 0x02;
    // 指纹录入超时
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_TIMEOUT = 0x03;
    // 入网成功
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_GATEWAY_SUCCESS = 0x00;
    // 入网失败
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_GATEWAY_FAILED = 0x02;
    // 删除入网成功
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_DELETE_GATEWAY_SUCCESS = 0x01;
    // 删除入网失败
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_DELETE_GATEWAY_FAILED = 0x03;
}

/*
 * Maps device setup result codes to messages. Negative codes are local failures, 0 is success, and
 * the rest are device or app errors. getErrorType turns a raw code into a constant.
 */
package com.dradafen.smart.activate;

/**
 * 添加设备错误信息
 */
public enum DeviceConfigError  {

    ERROR_MINUS_1(-1,"一般性错误"),
    ERROR_MINUS_2(-2,"重复设置密码"),
    ERROR_MINUS_3(-3,"设备已被绑定"),
    ERROR_MINUS_4(-4,"程序繁忙"),
    ERROR_MINUS_5(-5,"未扫描到设备"),
    ERROR_CODE_SUCCESS(0, "成功"),
    ERROR_2(2, "您输入的路由器密码错误"),
    ERROR_3(3, "设备未找到该ssid的路由器"),
    ERROR_4(4, "设备连接路由器失败"),
    ERROR_5(5, "设备未接收到ssid和密码"),
    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时"),
    ERROR_204(204, "蓝牙对象为空"),
    ERROR_205(205, "蓝牙连接失败");

    public int errorCode;
    public String msg;

    DeviceConfigError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Scans values in declaration order and returns the first match. Unknown codes fall back to
     * the general error; for example, 7 matches nothing and returns ERROR_MINUS_1.
     */
    public static DeviceConfigError getErrorType(int errorCode) {
        for (DeviceConfigError error : DeviceConfigError.values()) {
            if (error.errorCode == errorCode) {
                return error;
            }
        }
        return ERROR_MINUS_1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Enum constants are single shared objects, so this change is seen everywhere in the process
     * and also changes what getErrorType matches.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Joins code and message with an underscore, for example "203_配网超时".
        return errorCode + "_" + msg;
    }
}

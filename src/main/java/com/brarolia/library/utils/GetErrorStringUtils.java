/*
 * Maps numeric result codes to Chinese error messages through a static table that is filled once
 * when the class loads. Zero is the success code, and every other key is negative. A code that is
 * not in the table gets a generic message that carries the number.
 */
package com.brarolia.library.utils;

import java.util.HashMap;

/**
 * 返回错误信息字符串
 */

public class GetErrorStringUtils {

    /**
     * Every call shares this map, and only the static block writes to it, so after class
     * initialization lookups only read it. Some codes share a message: -19 and -131 give the same
     * text, and so do -112 and -114.
     */
    private static HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    static {
        hashMap.put(0,"成功");
        hashMap.put(-11, "CRC效验失败");
        hashMap.put(-12, "钥匙无效");
        hashMap.put(-13, "锁为处于设置模式");
        hashMap.put(-14, "获取AES秘钥失败");
        hashMap.put(-15, "管理员校验失败(密码不正确)");
        hashMap.put(-16, "用户不在有效时间内");
        hashMap.put(-17, "开锁失败");
        hashMap.put(-18, "电量不足");
        hashMap.put(-19, "编号不存在");
        hashMap.put(-30, "管理员已存在,无法再次添加");
        hashMap.put(-31, "密码格式错误");
        hashMap.put(-32, "RSA加密失败");
        hashMap.put(-33, "没有进入添加模式");
        hashMap.put(-34, "数据长度为20字节不符合要求");
        hashMap.put(-40, "日期格式错误");
        hashMap.put(-41, "该钥匙已过期");
        hashMap.put(-42, "该钥匙还未生效");
        hashMap.put(-43, "数据长度不对");
        hashMap.put(-44, "SM3密码错误");
        hashMap.put(-45, "密码过期");
        hashMap.put(-46, "用户开锁功能关闭");
        hashMap.put(-47, "用户未验证密码");
        hashMap.put(-48, "RSA错误");
        hashMap.put(-87, "连接设备失败");
        hashMap.put(-88, "网络超时");
        hashMap.put(-89, "本地存在该钥匙");
        hashMap.put(-90, "不是管理员");
        hashMap.put(-91, "管理员失效");
        hashMap.put(-92, "普通用户失效");
        hashMap.put(-93, "手机中已存在此房间的钥匙,请删除后再尝试下载");
        hashMap.put(-94, "钥匙失效，无法连接");
        hashMap.put(-100, "没有操作权限");
        hashMap.put(-101, "不支持此指令");
        hashMap.put(-102, "用户Pin码错误");
        hashMap.put(-103, "参数已存在，无法重新写入");
        hashMap.put(-104, "时效错误");
        hashMap.put(-105, "日志数量错误");
        hashMap.put(-106, "没有初始化");
        hashMap.put(-107, "校准时差过大");
        hashMap.put(-108, "未知命令");
        hashMap.put(-109, "密码错误");
        hashMap.put(-110, "钥匙TL错误");
        hashMap.put(-111, "没有进入设置模式");
        hashMap.put(-112, "钥匙类型错误");
        hashMap.put(-113, "challenge失败");
        hashMap.put(-114, "钥匙类型错误");
        hashMap.put(-115, "校验失败");
        hashMap.put(-116, "未知的错误码");
        hashMap.put(-117, "命令顺序错误");
        hashMap.put(-118, "请换卡重试");
        hashMap.put(-119, "服务器数据验证错误");
        hashMap.put(-120, "没有进入发卡模式");
        hashMap.put(-121, "卡/密码/指纹已写满");
        hashMap.put(-122, "卡中无此钥匙");
        hashMap.put(-123, "卡中无更多钥匙");
        hashMap.put(-124, "参数错误");
        hashMap.put(-125, "key类型错误");
        hashMap.put(-126, "蓝牙已被锁定");
        hashMap.put(-127, "未知错误");
        hashMap.put(-128, "比对失败");
        hashMap.put(-129, "超时");
        hashMap.put(-130, "编号已存在");
        hashMap.put(-131, "编号不存在");
        hashMap.put(-132, "密码/卡/指纹重复");
        hashMap.put(-133, "首个用户必须是管理员");
        hashMap.put(-134, "设备未注册");
        hashMap.put(-135, "设备忙");
        hashMap.put(-136, "已电子锁定");
    }

    /**
     * Looks the code up twice: a hit returns the table text, and a miss builds the fallback, so
     * getErrorMsg(-200) returns "未知错误(-200)". It never returns null.
     */
    public static String getErrorMsg( int code) {
        return hashMap.get(code) != null ? hashMap.get(code) : "未知错误(" + code +")";
    }


}

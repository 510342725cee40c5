/*
 * Uses the same lookup scheme as the error-code table, here for status codes -11 through -25.
 * Codes outside the table, including 0, fall back to a generic message with the number appended.
 */
package com.brarolia.library.utils;

import java.util.HashMap;

/**
 * 返回状态信息字符串
 */

public class GetStatusStringUtils {

    private static HashMap<Integer, String> hashMap = new HashMap<Integer, String>();

    static {
        hashMap.put(-11, "无卡或不支持的卡类型");
        hashMap.put(-12, "卡未知或已被第三方使用");
        hashMap.put(-13, "需要初始化");
        hashMap.put(-14, "请再次录入指纹");
        hashMap.put(-15, "录入失败，退出录入模式");
        hashMap.put(-16, "指纹录入超时，退出录入模式");
        hashMap.put(-17, "添加卡失败");
        hashMap.put(-18, "添加卡超时，未添加成功");
        hashMap.put(-19, "该卡片已经添加过");
        hashMap.put(-20, "卡已满");
        hashMap.put(-21, "锁未注册，不能添加卡");
        hashMap.put(-22, "删除设备成功");
        hashMap.put(-23, "添加设备失败");
        hashMap.put(-24, "删除设备失败");
        hashMap.put(-25, "添加卡失败，此卡可能没有加密，请尝试重新添加");
    }

    /**
     * Returns the table text, or for any other code, such as 0, the fallback string with the code
     * in parentheses. It never returns null.
     */
    public static String getErrorMsg( int code) {
        return hashMap.get(code) != null ? hashMap.get(code) : "未知错误(" + code +")";
    }


}

/*
 * Static, stateless text helpers: phone numbers are reduced to bare digits, MAC strings get
 * colons, and dates, durations and elapsed time become Chinese-labelled text. Prices become
 * two-decimal amounts. The two private regex filters serve only filterDstPhone, which calls them
 * in a fixed order.
 */
package com.syvevan.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 格式化用于拨号的电话
     *
     * @param srcPhone 原始的电话
     * @return 过滤空格+括号后的电话
     */
    public static String filterDstPhone(String srcPhone) {
        if (TextUtils.isEmpty(srcPhone)) {
            return "";
        }
        String srcFilterSpacePhone = srcPhone.replaceAll(" ", "");
        // The +86 country code is cut before filtering; if it were cut later, its 86 would survive
        // filterUnNumber as leading digits.
        if (srcFilterSpacePhone.startsWith("+86")) {
            srcFilterSpacePhone = srcFilterSpacePhone.substring("+86".length(), srcFilterSpacePhone.length());
            // Brackets go before non-digits, so digits inside parentheses are dropped as well:
            // "(010)1234-5678" gives "12345678".
            return filterUnNumber((filterBrackets(srcFilterSpacePhone)));
        }
        return filterUnNumber((filterBrackets(srcFilterSpacePhone)));
    }

    /**
     * 去掉括号和括号内的内容
     */
    private static String filterBrackets(String text) {
        // The reluctant .*? removes each bracket pair on its own, so "(a)12(b)" keeps 12; a lone
        // "(" is left for filterUnNumber.
        String regEx = "\\(.*?\\)";//小括号
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(text);
        return m.replaceAll("").trim();
    }

    /**
     * 去掉非数字
     */
    private static String filterUnNumber(String text) {
        String regEx = "[^0-9]"; // 去掉数字之外的字符
        Pattern pattern = Pattern.compile(regEx);
        Matcher m = pattern.matcher(text);
        return m.replaceAll("").trim();
    }

    /**
     * 格式化蓝牙MAC
     *
     * @param mac 12字符Mac地址
     * @return 冒号分割后的Mac地址
     */
    public static String formatMacAddress(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        int segment = 2;
        // Strings shorter than 12 characters are rejected; longer ones are still split, giving a
        // one-character first group when the length is odd.
        if (mac.length() < 12) {
            return null;
        }
        StringBuilder builder = new StringBuilder(mac);
        // Colons are inserted from the right so earlier positions never shift: "AABBCCDDEEFF" gets
        // colons at 10, 8, 6, 4, 2, giving "AA:BB:CC:DD:EE:FF".
        for (int i = mac.length() - segment; i > 0; i -= segment) {
            builder.insert(i, ":");
        }
        return builder.toString();
    }

    /**
     * 格式化时间
     *
     * @param date 需要格式化的时间
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate2String(Date date) {
        if (date == null) {
            return "";
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return formatter.format(date);
        }
    }

    /**
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return 通电时长 ？小时？分
     */
    public static String formatTime2String(long beginTime, long endTime) {
        long duringTime = endTime - beginTime;

        if (duringTime > 0) {
            // Both times are milliseconds and leftover seconds are truncated: 5,430,000 ms gives 1
            // hour, then (5,430,000 − 3,600,000) / 60,000 = 30 minutes, "1小时30分".
            long hours = duringTime / (3600 * 1000);
            long minutes = (duringTime - hours * (3600 * 1000)) / (60 * 1000);
            return hours + "小时" + minutes + "分";
        }
        return "";
    }


    public static String millis2TimeSpan(long times) {
        if (times <= 0) {
            return null;
        }
        // times is compared with the clock in seconds, so it is read as epoch seconds; a future
        // value makes delta negative and falls through to the last branch.
        long delta = System.currentTimeMillis() / 1000 - times;
        StringBuilder sb = new StringBuilder();

        String[] timeUnitNames = {"年前", "月前", "天前", "小时前", "分钟前", "刚刚"};
        int[] timeUnitValues = new int[]{365 * 24 * 60 * 60, 30 * 24 * 60 * 60, 24 * 60 * 60, 60 * 60, 60};

        if (delta >= timeUnitValues[0]) {
            sb.append(delta / timeUnitValues[0])
                    .append(timeUnitNames[0]);
        } else if (delta >= timeUnitValues[1]) {
            sb.append(delta / timeUnitValues[1])
                    .append(timeUnitNames[1]);
        } else if (delta >= timeUnitValues[2]) {
            sb.append(delta / timeUnitValues[2])
                    .append(timeUnitNames[2]);
        } else if (delta >= timeUnitValues[3]) {
            sb.append(delta / timeUnitValues[3])
                    .append(timeUnitNames[3]);
        } else if (delta >= timeUnitValues[4] * 5) {
            sb.append(delta / timeUnitValues[4])
                    .append(timeUnitNames[4]);
        } else {
            sb.append(timeUnitNames[5]);
        }

        return sb.toString();
    }

    /**
     * 金额格式化
     *
     * @param price 价格
     * @return 格式化价格
     */
    public static String formatPrice(double price) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_UP acts on that: 2.675 is
        // stored just below and prints as 2.67.
        BigDecimal priceBigDecimal = new BigDecimal(price);
        return "\u00A5 " + priceBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}

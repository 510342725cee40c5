/*
 * Signs a request. The parameter pairs are sorted by key and concatenated, then placed between the
 * request path and the secret, and the result goes to HMACUtils with the same secret as the HMAC
 * key.
 */
package com.brarolia.library.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络工具类
 *
 */
public class NetUtils {

    /**
     * 获取签名
     *
     * 将所有参数按字母排序，然后进行拼接，计算签名。
     *
     * @param pathname 网络请求路径
     * @param params 网络请求参数
     * @param keys 签名密钥
     * @return sign
     */
    public static String getSign(String pathname,HashMap<String, String> params, String keys) {
        // A null map gives an empty string, while an empty map still signs the path plus the key.
        if (null == params) {
            return "";
        }
        String paramStr = "";
        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // String.compareTo orders by UTF-16 code unit, so uppercase keys sort before
                // lowercase ones.
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (Map.Entry<String, String> entry : infoIds) {
            // Pairs are joined with no separators, so {b=2, a=1} becomes "a1b2".
            paramStr += entry.getKey() + entry.getValue();
        }
        // Returns whatever HMACUtils returns, including null for a null or empty key.
        return HMACUtils.hamcsha1(pathname+paramStr+keys, keys);
    }



}

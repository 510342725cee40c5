/*
 * Parses and rebuilds URL query strings and computes a request signature from them. UrlPage and
 * TruncateUrlPage split a URL at '?', URLRequest turns the query into a map, and formatUrlMap
 * joins a map back with keys sorted. getSignature reuses TruncateUrlPage to build method, path,
 * sorted query pairs and, for most bodies, body text into one string, then returns a shortened MD5
 * of it. All methods are static and share no state.
 */
package com.syvevan.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.syvevan.common.NetworkPort;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class CRequest {
    public static String UrlPage(String strURL) {
        String strPage = null;
        String[] arrSplit = null;
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 0) {
            if (arrSplit.length > 1) {
                if (arrSplit[0] != null) {
                    strPage = arrSplit[0];
                }
            }
        }
        return strPage;
    }

    /**
     * Returns the text between the first and second '?' with case kept, or null when there is
     * none; 'a?x=1' gives 'x=1', 'a?' gives null.
     */
    public static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 解析URL中的参数
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // Each piece is split on every '=', so 'k' maps to '', 'k=v=w' keeps only 'v', empty
        // pieces from '&&' are skipped, values stay URL-encoded, and a repeated key keeps its last
        // value.
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                    //只有参数没有值，以空字符串加入
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 将map转换成 key=value&key2=value2
     */
    public static String formatUrlMap(Map<String, String> parameterMap, boolean isEncoder, boolean isToLower) {
        try {
            String key;
            String value;
            StringBuilder buf = new StringBuilder();
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(parameterMap.entrySet());
            // Sorting uses the original, case-sensitive key, so uppercase keys come first even
            // when isToLower lowercases them later; a null key throws here and the method returns
            // null.
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> left, Map.Entry<String, String> right) {
                    return (left.getKey()).compareTo(right.getKey());
                }
            });
            for (Map.Entry<String, String> item : infoIds) {
                // Pairs with an empty key or value are dropped and only values are encoded; {b:'x
                // y', a:'1', c:''} with encoding gives 'a=1&b=x+y'.
                if (!TextUtils.isEmpty(item.getKey()) &&
                        !TextUtils.isEmpty(item.getValue())) {
                    key = item.getKey();
                    value = item.getValue();
                    if (isEncoder) {
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    if (isToLower)
                        buf.append(key.toLowerCase() + "=" + value);
                    else
                        buf.append(key + "=" + value);
                    buf.append("&");
                }
            }
            String buff = buf.toString();
            if (!buff.isEmpty()) {
                buff = buff.substring(0, buff.length() - 1);
            }
            return buff;
        } catch (Exception e) {
            return null;
        }
    }


    public static String getSignature(Request request) {
        StringBuilder wholeStr = new StringBuilder();
        // Strips NetworkPort.HOST and keeps the path, which follows the method name with no
        // separator; a POST to HOST+'/v1/lock?b=2&a=1&c=' starts as 'POST/v1/lock'.
        String[] strArr = request.getUrl().replace(NetworkPort.HOST, "").split("[?]", 2);
        wholeStr.append(request.getMethod().name());
        wholeStr.append(strArr[0]);
        String params = CRequest.TruncateUrlPage(request.getUrl());
        if (!TextUtils.isEmpty(params)) {
            String[] arrSplit = params.split("[&]");
            // Whole 'key=value' pieces are sorted as strings and empty values skipped, continuing
            // the example to 'POST/v1/locka=1&b=2'.
            Arrays.sort(arrSplit);
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = strSplit.split("[=]", 2);
                if (!TextUtils.isEmpty(arrSplitEqual[1])) {
                    wholeStr.append(strSplit);
                    wholeStr.append("&");
                }
            }
            if (wholeStr.toString().endsWith("&")) {
                wholeStr.delete(wholeStr.length() - 1, wholeStr.length());
            }
        }
        if (request instanceof BodyRequest) {
            RequestBody requestBody = request.getRawCall().request().body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    String MediaTypeStr = mediaType.toString();
                    // Other bodies are appended as UTF-8 text; a body is left out when its full
                    // media type string equals form-urlencoded or image/jpeg.
                    if (!MediaTypeStr.equals("application/x-www-form-urlencoded") && !MediaTypeStr.equals("image/jpeg")) {
                        Buffer bufferedSink = new Buffer();
                        try {
                            requestBody.writeTo(bufferedSink);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        wholeStr.append(bufferedSink.readUtf8());
                    }
                }
            }
        }
        // The lowercase 32-digit MD5 hex is cut to its first 16 digits and prefixed with '1|'.
        String md5 = EncryptUtils.encryptMD5ToString(wholeStr.toString()).toLowerCase();
        return "1|" + md5.substring(0, 16);
    }
}

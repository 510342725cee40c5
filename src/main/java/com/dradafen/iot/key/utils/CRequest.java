/*
 * Parses query strings out of URLs and builds a short request signature, all through static
 * methods with no state. The URL helpers split on '?' and then on '&' and '=' pairs, and
 * formatUrlMap turns a map back into a key-sorted key=value string. getSignature joins the HTTP
 * method, the path without NetworkPort.HOST, the sorted non-empty query pairs and, for some
 * bodies, the body text. It returns "1|" plus the first 16 hex characters of the lowercase MD5 of
 * that string.
 */
package com.dradafen.iot.key.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.key.net.NetworkPort;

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

    /**
     * 获得URL中的页面 名 ，也就是？前字符串
     * **/
    public static String UrlPage(String strURL)
    {
        String strPage=null;
        String[] arrSplit=null;

        strURL=strURL.trim().toLowerCase();

        // split drops trailing empty strings, so "a?" yields one element and the result is null.
        arrSplit=strURL.split("[?]");
        if(strURL.length()>0)
        {
            if(arrSplit.length>1)
            {
                if(arrSplit[0] != null)
                {
                    strPage=arrSplit[0];
                }
            }
        }

        return strPage;
    }

    /** 
     * 获得URL中的参数和值，也就是？后部分，以 &符号分割的列表
     * **/
    public static String TruncateUrlPage(String strURL)
    {
        // Keeps the original case and returns only the text between the first and second '?'. For
        // example "p?a=1?b=2" gives "a=1"; the result is null when there is no '?' or nothing
        // follows it.
        String strAllParam=null;
        String []arrSplit=null;

        strURL=strURL.trim();

        arrSplit=strURL.split("[?]");

        if(strURL.length()>1)
        {
            if(arrSplit.length>1)
            {
                if(arrSplit[1] != null)
                {
                    strAllParam=arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    /** 
     * 得到所有参数及值
     * **/
    public static Map<String, String> URLRequest(String strURL)
    {
        // Keys and values are not URL-decoded, a repeated key keeps its last value, and "a=1=2"
        // maps a to "1" because text after the second '=' is dropped.
        Map<String, String> mapRequest= new HashMap<>();

        String[] arrSplit=null;

        String strUrlParam=TruncateUrlPage(strURL);
        if(strUrlParam==null)
        {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit=strUrlParam.split("[&]");

        for(String strSplit:arrSplit)
        {
            //解析出键值
            String[] arrSplitEqual=strSplit.split("[=]");

            if(arrSplitEqual.length>1)
            {
                //正确解析
                mapRequest.put(arrSplitEqual[0] ,arrSplitEqual[1]);

            }else{

                // A bare flag such as "debug" maps to an empty string, while an empty segment from
                // "&&" splits to a single empty key and is skipped.
                if(!TextUtils.isEmpty(arrSplitEqual[0]))
                {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0] ,"");
                }

            }
        }

        return mapRequest;
    }

    /** 按key排序，可选对value作utf8编码，拼接返回结果
     */
    public static String formatUrlMap(Map<String, String> data,boolean isEncode, boolean toLower) {
        String result;
        try {
            // Entries are copied before sorting, so the caller's map is untouched. Keys compare
            // with String.compareTo, so uppercase sorts before lowercase, and a null key throws
            // inside the sort, which the catch turns into a null result.
            List<Map.Entry<String, String>> entrys = new ArrayList<Map.Entry<String, String>>(data.entrySet());
            Collections.sort(entrys, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1,
                                   Map.Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });

            StringBuilder builder = new StringBuilder();
            for(Map.Entry<String, String> item: entrys){
                // Entries with an empty key or value are dropped entirely, so {b=2, a=1, c=} gives
                // "a=1&b=2".
                if (!TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue())) {
                    String key = item.getKey();
                    String val = item.getValue();
                    if(isEncode) {
                        val = URLEncoder.encode(val, "utf-8");
                    }
                    // Keys are lowercased after sorting, so the order still follows their original
                    // case.
                    if(toLower){
                        builder.append(key.toLowerCase() +"=" + val );
                    }else{
                        builder.append(key +"="+ val);
                    }
                    builder.append("&");
                }
            }
            result = builder.toString();
            // Removes the trailing '&'; a map with no usable entries returns "" rather than null.
            if (!result.isEmpty()) {
                result= result.substring(0, result.length() - 1);
            }
        }catch (Exception ex) {
            return null;
        }
        return result;
    }


    public static String getSignature(Request request) {
        StringBuilder param = new StringBuilder();

        // The limit of 2 keeps the whole query in url[1], and url[0] is the path left after
        // removing HOST, so HOST + "/x?b=2&a=1" gives "/x".
        String[] url = request.getUrl().replace(NetworkPort.HOST, "").split("[?]", 2);
        param.append(request.getMethod().name());
        param.append(url[0]);

        // Pairs are sorted as raw strings and pairs with empty values are skipped. There is no
        // separator between the path and the query, so a GET to "/x?b=2&a=1&c=" builds
        // "GET/xa=1&b=2".
        String queryParam = TruncateUrlPage(request.getUrl());
        if (!TextUtils.isEmpty(queryParam)) {
            String queryParams[] = queryParam.split("[&]");
            Arrays.sort(queryParams);
            for (String s : queryParams) {
                // ignore empty value
                String[] pair = s.split("[=]", 2);
                if (pair.length > 1 && !TextUtils.isEmpty(pair[1])) {
                    param.append(s).append("&");
                }
            }

            // remove '&'
            if (param.toString().endsWith("&")) {
                param.delete(param.length() - 1, param.length());
            }
        }

        // Only body requests add body text, read from the underlying OkHttp call's request body.
        // Form-encoded and JPEG bodies, and bodies without a content type, add nothing.
        if (request instanceof BodyRequest) {
            RequestBody rawRequestBody = request.getRawCall().request().body();
            if (rawRequestBody != null) {
                MediaType contentType = rawRequestBody.contentType();
                if (contentType != null) {
                    String mediaType = contentType.toString();
                    if (!mediaType.equals("application/x-www-form-urlencoded")
                            &&
                            !mediaType.equals("image/jpeg")) {
                        Buffer buffer = new Buffer();
                        try {
                            rawRequestBody.writeTo(buffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Body text is appended right after the query with no separator.
                        param.append(buffer.readUtf8());
                    }
                }
            }
        }

        String signature;
        StringBuilder signatureBuilder = new StringBuilder();
        signatureBuilder.append("1|");
        // The MD5 hex string is 32 characters, and only its first 16, lowercased, follow the "1|"
        // prefix, so the result is always 18 characters.
        signature = EncryptUtils.encryptMD5ToString(param.toString()).toLowerCase();
        signatureBuilder.append(signature.substring(0, 16));
        return signatureBuilder.toString();
    }

}

/*
 * Builds REST endpoint URLs by appending fixed paths to HOST, with two helpers that insert an id.
 */
package com.dradafen.iot.key.net;

/**
 * 网络接口
 */
public class NetworkPort {
    /**
     * The final URLs below copy HOST once, at class initialization, so reassigning HOST later
     * changes none of them.
     */
    public static String HOST = "https://api.example";


    public static final String GET_MY_KEYS = HOST + "/1.1/keys";
    public static final String POST_LOGIN = HOST + "/1.1/account/login";
    public static final String GET_LOCKS_INFO = HOST + "/1.0/locks/";
    public static final String GET_KEYS_INFO = HOST + "/1.0/keys/";
    public static String getLockKeysList(String id) {
        return GET_LOCKS_INFO + id  + "/keys";
    }
    /**
     * Example: id "7" with overWrite true yields GET_KEYS_INFO + "7?overwrite=true"; false adds no
     * query.
     */
    public static String getUpdateKey(String id,boolean overWrite) {
       String stringBuilder = GET_KEYS_INFO + id;
       if (overWrite){
           stringBuilder += "?overwrite=true";
       }
        return stringBuilder;
    }


}

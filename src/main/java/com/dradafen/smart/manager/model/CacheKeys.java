/*
 * Builds string keys for local cache entries, mostly by joining a fixed prefix with an MD5 hash of
 * the current server URL from SdkCore, with user, home, device or product ids appended after it or
 * hashed into it. The URL, and in some keys the current home and user, are read at call time.
 * After a switch of server or account, the same method returns a different key, which keeps cached
 * data from different servers apart.
 */
package com.dradafen.smart.manager.model;

import app.sdk.SdkCore;
import app.util.Md5Util;

import com.dradafen.smart.common.LogUtil;

import java.util.Locale;

/**
 * Description:本地缓存相关key
 */
public class CacheKeys {

    /**
     * Log tag used by the login key methods below.
     */
    public static final String TAG = "CacheKeys";

    /*获取设备自动化本地数据key*/
    public static final String DATA_DEVICE_AUTO_CACHE = "dauto";
    /*获取用户首页自动化本地数据key*/
    public static final String DATA_USER_HOME_AUTO_CACHE = "uhauto";
    /*获取当前家庭用户自动化本地数据key*/
    public static final String DATA_USER_AUTO_CACHE = "uauto";
    /*获取该id下的自动化排序本地数据key*/
    public static final String DATA_AUTO_ITEM_SORT_CACHE = "data_auto_item_sort_cache";
    /*获取产品列表本地数据key*/
    public static final String DATA_PRODUCT_CACHE = "data_product_cache";
    /*获取产品详情本地数据key*/
    public static final String DATA_PRODUCT_ITEM_CACHE = "data_product_item_cache";
    /*获取产品对应的版本号本地数据key*/
    public static final String DATA_PRODUCT_VERSION_NUMBER_CACHE = "data_product_version_number_cache";
    /*分享设备列表缓存*/
    public static final String DATA_SHARED_DEVICE_CACHE = "shared";
    /*分享设备成员缓存*/
    public static final String DATA_SHARED_MEMEBER_CACHE = "shared_member";
    /*绑定设备别名缓存*/
    public static final String DATA_DEVICE_BIND_DEVICE_CACHE = "bind";
    /*登录密钥缓存*/
    public static final String DATA_LOGIN_SECRET = "data_login_secret";
    /*登录密码缓存*/
    public static final String DATA_LOGIN_IS_REMEMBER_PASSWORD = "data_login_is_remember_password";
    /*存储反馈内容*/
    public static final String DATA_FEEDBACK_CACHE = "feedback";
    /*存储 定时 任务数据*/
    public static final String DATA_TIMER_CACHE = "timer";
    /*存储已经登录过的第三方服务的id*/
    public static final String DATA_THIRD_SERVICE_CACHE = "data_third_service_cache";
    /*存储接口调用和参数*/
    public static final String DATA_SERVER_RES_LIST = "data_server_res_list";

    /*获取常见问题列表*/
    public static final String DATA_QUESTION_LIST = "question_list";

    /**
     * The key is the prefix, the URL hash, then the raw id, for example dauto + hash + 42 for user
     * 42. The user id comes from the argument rather than from SdkCore.
     */
    public static String getDeviceAutoCacheKey(int userId) {
        return DATA_DEVICE_AUTO_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + userId;
    }

    /**
     * The underscore keeps the home and user ids apart, so home 1 with user 23 and home 12 with
     * user 3 give different keys.
     */
    public static String getHomeAutoCacheKey() {
        return DATA_USER_HOME_AUTO_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + SdkCore.getInstance().getHomeId() + "_" + SdkCore.getInstance().getUserId();
    }

    public static String getUserAutoCacheKey() {
        return DATA_USER_AUTO_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + SdkCore.getInstance().getHomeId() + "_" + SdkCore.getInstance().getUserId();
    }

    public static String getAutoItemSortCacheKey(int autoId) {
        // Here the user and auto ids go into the hash together with the URL instead of being
        // appended after it.
        return DATA_AUTO_ITEM_SORT_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl() + SdkCore.getInstance().getUserId() + autoId);
    }

    public static String getProductCacheKey(String ver) {
        return DATA_PRODUCT_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl() + ver);
    }

    /**
     * prodId is hashed before ver, so swapping the two arguments gives a different key.
     */
    public static String getProductItemCacheKey(String ver, String prodId) {
        return DATA_PRODUCT_ITEM_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl() + prodId + ver);
    }

    public static String getProductVersionCodeKey(String prodId) {
        return DATA_PRODUCT_VERSION_NUMBER_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl() + prodId);
    }

    public static String getSharedDevicesCacheKey(int userId) {
        return DATA_SHARED_DEVICE_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + userId;
    }

    public static String getSharedMemberCacheKey(int devId) {
        return DATA_SHARED_MEMEBER_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + devId;
    }

    public static String getBindDevicesCacheKey(int userId) {
        return DATA_DEVICE_BIND_DEVICE_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + userId;
    }

    /**
     * Unlike the other keys, the account comes first and the URL hash last, so keys for one
     * account share the account as a prefix.
     */
    public static String getLoginSecretCacheKey(String account) {
        String key = account + DATA_LOGIN_SECRET + Md5Util.md5(SdkCore.getInstance().getServerUrl());
        LogUtil.d(TAG, "getLoginSecretCacheKey() called with: key = [" + key + "] url=[" + SdkCore.getInstance().getServerUrl() + "]");
        return key;
    }

    public static String getLoginRememberCacheKey(String account) {
        String key = account + DATA_LOGIN_IS_REMEMBER_PASSWORD + Md5Util.md5(SdkCore.getInstance().getServerUrl());
        LogUtil.d(TAG, "getLoginRememberCacheKey() called with: key = [" + key + "]  url=[" + SdkCore.getInstance().getServerUrl() + "]");
        return key;
    }

    public static String getFeedbackCacheKey(int devId) {
        return DATA_FEEDBACK_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + devId;

    }

    public static String getTimerCacheKey(int devId) {
        return DATA_TIMER_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + devId;
    }

    public static String getThirdServiceCacheKey() {
        return DATA_THIRD_SERVICE_CACHE + Md5Util.md5(SdkCore.getInstance().getServerUrl());
    }

    /**
     * Returns the fixed prefix alone, so this entry is shared across servers and users.
     */
    public static String getServerResourceCacheKey(){
        return DATA_SERVER_RES_LIST;
    }

    /**
     * The language code of the default locale is hashed together with the URL, so changing the
     * device language, for example from en to de, moves lookups to a separate entry.
     */
    public static String getQuestionListCacheKey(){
        String url = SdkCore.getInstance().getServerUrl();
        String language = Locale.getDefault().getLanguage();
        LogUtil.d("LanguageUtils", "getLanguage() called language=" + language);
        return DATA_QUESTION_LIST + Md5Util.md5(url + language);
    }
}

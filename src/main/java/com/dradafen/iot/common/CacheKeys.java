package com.dradafen.iot.common;

import app.sdk.SdkCore;
import app.util.Md5Util;

/**
 * The SDK's cache keys plus the app's own: login state, device versions, bound devices and custom
 * scenes. Keys of server data carry the MD5 of the server URL, as the SDK's do.
 */
public class CacheKeys extends com.dradafen.smart.manager.model.CacheKeys {

    public static String getLoginSuccessKey() {
        return "data_login_success";
    }

    public static String getDataLoginFlagResetKey() {
        return "data_login_flag_reset";
    }

    public static String getUserAccountCacheKey() {
        return "data_user_account";
    }

    public static String getDeviceVersionCodeCache(int deviceId) {
        return "data_device_version_code" + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + deviceId;
    }

    public static String getBindDevicesCacheKey(int deviceId, int bindType) {
        return getBindDevicesCacheKey(deviceId) + "_" + bindType;
    }

    public static String getDeviceCustomSceneCacheKey(int deviceId, int sceneId) {
        return "data_device_custom_scene" + Md5Util.md5(SdkCore.getInstance().getServerUrl()) + deviceId + "_" + sceneId;
    }
}

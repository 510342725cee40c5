/*
 * Stores objects as Gson JSON strings in one MMKV map under the given key. put() with null writes
 * an empty string, and get() reads that back as null.
 */
package com.dradafen.iot.helper;

import com.dradafen.iot.common.GsonUtils;
import com.manridy.applib.utils.MMKVUtils;

/**
 * Objects kept as JSON under a key.
 */
public class CacheHelper {
    private static final String CACHE_MAP = "cache_helper_mmkv_key";

    public static void put(String key, Object value) {
        MMKVUtils.putWithKeyValue(CACHE_MAP, key, value == null ? "" : GsonUtils.toJson(value));
    }

    public static <T> T get(String key, Class<T> classOfT) {
        String json = (String) MMKVUtils.getValue(CACHE_MAP, key, "");
        if (json == null || json.isEmpty()) return null;
        // A stored string that does not parse as the requested class yields null instead of an
        // exception.
        try {
            return GsonUtils.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }
}

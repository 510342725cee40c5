/*
 * Reads and writes typed values in MMKV stores. getValue and putValue pick a store by map id and
 * cache the per-id instances in kvCache. decodeValue and encodeValue then choose the MMKV call
 * from the value's runtime type. The supported types are String, Integer, Boolean, Float and Long.
 * SpUtil calls the decode and encode helpers directly with the default store.
 */
package app.util;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class MMKVUtils2 {

    /**
     * Stores are cached by id and filled lazily, so a given id opens its store once; the default
     * store is not cached.
     */
    public static Map<String, MMKV> kvCache = new HashMap<>();

    public static Object getValue(String mapId, String key, Object defaultObject) {
        MMKV kv;
        // A null or empty id selects the default store.
        if (TextUtils.isEmpty(mapId)) {
            kv = MMKV.defaultMMKV();
        } else {
            kv = kvCache.get(mapId);
            if (kv == null) {
                kv = MMKV.mmkvWithID(mapId);
                kvCache.put(mapId, kv);
            }
        }
        return decodeValue(kv, key, defaultObject);
    }

    public static Object decodeValue(MMKV kv, String key, Object defaultObject) {
        // The runtime type of defaultObject decides how the value is read, so callers must pass a
        // default of the type they stored; a default of -1, for example, reads through decodeInt
        // and returns an Integer.
        if (defaultObject instanceof String) {
            return kv.decodeString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return kv.decodeInt(key, (Integer) defaultObject);
        }
        if (defaultObject instanceof Boolean) {
            return kv.decodeBool(key, (Boolean) defaultObject);
        }
        if (defaultObject instanceof Float) {
            return kv.decodeFloat(key, (Float) defaultObject);
        }
        if (defaultObject instanceof Long) {
            return kv.decodeLong(key, (Long) defaultObject);
        }
        // Null defaults and unsupported types reach this point; the call is logged and null is
        // returned.
        LogUtil.d("MMKVUtils", "getByMMKV() called with"
                + " 不支持的类型: kv = [" + kv
                + "], key = [" + key
                + "], defaultObject = [" + defaultObject
                + "]");
        return null;
    }

    public static void putValue(String mapId, String key, Object object) {
        MMKV kv;
        if (TextUtils.isEmpty(mapId)) {
            kv = MMKV.defaultMMKV();
        } else {
            kv = kvCache.get(mapId);
            if (kv == null) {
                kv = MMKV.mmkvWithID(mapId);
                kvCache.put(mapId, kv);
            }
        }
        encodeValue(kv, key, object);
    }

    public static void encodeValue(MMKV kv, String key, Object object) {
        // A null value is logged and not written, so any existing entry for the key stays as it
        // was.
        if (object == null) {
            LogUtil.e("MMKVUtils", "putByMMKV---" + "key=[" + key
                    + "] object=[" + object
                    + "] " + "object为null");
            return;
        }
        if (object instanceof String) {
            kv.encode(key, (String) object);
            return;
        }
        if (object instanceof Integer) {
            kv.encode(key, (Integer) object);
            return;
        }
        if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);
            return;
        }
        if (object instanceof Float) {
            kv.encode(key, (Float) object);
            return;
        }
        if (object instanceof Long) {
            kv.encode(key, (Long) object);
            return;
        }
        // Any other type is stored as its toString() text and can only be read back with a String
        // default.
        kv.encode(key, object.toString());
    }
}

// Stand-in for applib's SPUtil: values in the default MMKV (mode 1) or in the "app_data" SharedPreferences.
package com.manridy.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

public class SPUtil {
    private static int mode = 1;

    public static void initialize(Context context, int mode) {
        MMKV.initialize(context);
        SPUtil.mode = mode;
    }

    /** The type of defaultObject (String, Integer, Boolean, Float or Long) picks how the value is read. */
    public static Object get(Context context, String key, Object defaultObject) {
        if (mode == 1) {
            MMKV kv = MMKV.defaultMMKV();
            if (defaultObject instanceof String) return kv.decodeString(key, (String) defaultObject);
            if (defaultObject instanceof Integer) return kv.decodeInt(key, (Integer) defaultObject);
            if (defaultObject instanceof Boolean) return kv.decodeBool(key, (Boolean) defaultObject);
            if (defaultObject instanceof Float) return kv.decodeFloat(key, (Float) defaultObject);
            if (defaultObject instanceof Long) return kv.decodeLong(key, (Long) defaultObject);
            return null;
        }
        SharedPreferences sp = prefs(context);
        if (defaultObject instanceof String) return sp.getString(key, (String) defaultObject);
        if (defaultObject instanceof Integer) return sp.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Float) return sp.getFloat(key, (Float) defaultObject);
        if (defaultObject instanceof Long) return sp.getLong(key, (Long) defaultObject);
        return null;
    }

    /** Other types than those of get are kept as their toString(); null is not stored. */
    public static void put(Context context, String key, Object object) {
        if (object == null) return;
        if (mode == 1) {
            MMKV kv = MMKV.defaultMMKV();
            if (object instanceof Integer) kv.encode(key, (Integer) object);
            else if (object instanceof Boolean) kv.encode(key, (Boolean) object);
            else if (object instanceof Float) kv.encode(key, (Float) object);
            else if (object instanceof Long) kv.encode(key, (Long) object);
            else kv.encode(key, object.toString());
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof Integer) editor.putInt(key, (Integer) object);
        else if (object instanceof Boolean) editor.putBoolean(key, (Boolean) object);
        else if (object instanceof Float) editor.putFloat(key, (Float) object);
        else if (object instanceof Long) editor.putLong(key, (Long) object);
        else editor.putString(key, object.toString());
        editor.apply();
    }

    public static void remove(Context context, String key) {
        if (mode == 1) MMKV.defaultMMKV().remove(key);
        else prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return mode == 1 ? MMKV.defaultMMKV().containsKey(key) : prefs(context).contains(key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }
}

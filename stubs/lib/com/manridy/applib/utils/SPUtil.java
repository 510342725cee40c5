// Stand-in for applib's SPUtil: the same store as the SDK's app.util.SpUtil (default MMKV, or the "app_data" preferences).
package com.manridy.applib.utils;

import android.content.Context;

import app.util.SpUtil;

import com.tencent.mmkv.MMKV;

public class SPUtil {

    /** mode 1 keeps values in the default MMKV, any other value in SharedPreferences. */
    public static void initialize(Context context, int mode) {
        MMKV.initialize(context);
        SpUtil.appContext = context.getApplicationContext();
        SpUtil.useMmkv = mode;
    }

    /** The type of defaultObject picks how the value is read. */
    public static Object get(Context context, String key, Object defaultObject) {
        return SpUtil.getValue(context, key, defaultObject);
    }

    public static void put(Context context, String key, Object object) {
        SpUtil.putValue(context, key, object);
    }

    public static void remove(Context context, String key) {
        SpUtil.remove2(key);
    }

    public static boolean contains(Context context, String key) {
        if (SpUtil.useMmkv == 1) return MMKV.defaultMMKV().containsKey(key);
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE).contains(key);
    }
}

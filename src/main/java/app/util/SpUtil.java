/*
 * Stores small typed settings either in MMKV's default store or in a private SharedPreferences
 * file named app_data. The static useMmkv flag chooses the store, and every method checks it on
 * each call. On the MMKV path the context argument is unused and the work goes to MMKVUtils2's
 * decode and encode helpers. On the SharedPreferences path, the type of the default or value picks
 * the getter or setter, and writes finish through EditorCompat. Values written under one flag
 * setting are not seen after the flag changes.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.SdkCore;

import com.dradafen.smart.common.LogUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtil {

    /**
     * Shared context for callers that have none of their own; nothing in this class assigns it.
     */
    public static Context appContext;
    /**
     * 1 selects MMKV; any other value selects SharedPreferences.
     */
    public static int useMmkv = 1;

    public static Object getValue(Context context, String key, Object defaultObject) {
        if (useMmkv == 1) {
            return MMKVUtils2.decodeValue(MMKV.defaultMMKV(), key, defaultObject);
        } else {
            // Only this branch uses the context, so with useMmkv at 1 a null context is never
            // touched.
            SharedPreferences sp = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // Null defaults and unsupported types return null, as on the MMKV path.
            return null;
        }
    }

    public static void putValue(Context context, String key, Object object) {
        if (useMmkv == 1) {
            // Null values are logged and skipped on both paths.
            if (object != null) {
                MMKVUtils2.encodeValue(MMKV.defaultMMKV(), key, object);
            } else {
                LogUtil.e("SPUtil", "putByMMKV---" + "key=[" + key
                        + "] object=[" + object
                        + "] " + "object为null");
            }
        } else {
            if (object == null) {
                LogUtil.e("SPUtil", "putBySharedPreferences---" + "key=[" + key
                        + "] object=[" + object
                        + "] " + "object为null");
                return;
            }
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                    "app_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // Other types are stored as their toString() text, matching
                // MMKVUtils2.encodeValue.
                editor.putString(key, object.toString());
            }
            EditorCompat.applyEditor(editor);
        }
    }

    public static void remove(String key) {
        // Takes the application from SdkCore instead of a passed context; only the
        // SharedPreferences branch uses it.
        Context context = SdkCore.getApplication();
        if (useMmkv == 1) {
            MMKV.defaultMMKV().remove(key);
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit();
            editor.remove(key);
            EditorCompat.applyEditor(editor);
        }
    }

    private static class EditorCompat {

        /**
         * Looked up once by reflection; it stays null if Editor has no apply() method.
         */
        public static final Method applyMethod;

        static {
            Method tempApply = null;

            try {
                tempApply = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {}

            applyMethod = tempApply;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply() returns at once and writes to disk in the background.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException ignored) {
            }
            // Reached when apply() is missing or its reflective call fails; commit() writes
            // synchronously.
            editor.commit();
        }
    }
}

// Stand-in for applib's MMKVUtils: one MMKV per id, the same instances as the SDK's app.util.MMKVUtils2.
package com.manridy.applib.utils;

import app.util.MMKVUtils2;

public class MMKVUtils {

    /** The type of defaultObject picks how the value is read. */
    public static Object getValue(String mapId, String key, Object defaultObject) {
        return MMKVUtils2.getValue(mapId, key, defaultObject);
    }

    public static void putWithKeyValue(String mapId, String key, Object value) {
        MMKVUtils2.putValue(mapId, key, value);
    }
}

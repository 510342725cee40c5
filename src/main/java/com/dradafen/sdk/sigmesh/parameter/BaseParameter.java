/*
 * Base for the parameter classes: a string-keyed map kept in insertion order, whose typed getters
 * cast the stored object. An absent key yields null or the caller's default. A stored value of the
 * wrong type throws ClassCastException on the cast.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseParameter {
    /**
     * Public and non-final, so it can be replaced or set to null. The typed getters and set check
     * for null, returning null or the default and skipping the write, while getParams returns the
     * field as it is.
     */
    public Map<String, Object> mParams = new LinkedHashMap<>();

    public Object get(final String key) {
        if (mParams != null)
            return mParams.get(key);
        return null;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public String getString(final String key) {
        if (mParams != null && mParams.containsKey(key))
            return (String) mParams.get(key);
        return null;
    }

    public String[] getStringArray(final String key) {
        if (mParams != null && mParams.containsKey(key))
            return (String[]) mParams.get(key);
        return null;
    }

    public byte[] getByteArray(final String key) {
        if (mParams != null)
            return (byte[]) mParams.get(key);
        return null;
    }

    /**
     * If the key is present with a null value, the unboxing cast throws NullPointerException
     * instead of returning the default. The same holds for getInt and getLong.
     */
    public boolean getBool(final String key, final boolean defaultValue) {
        if (mParams != null && mParams.containsKey(key))
            return (boolean) mParams.get(key);
        return defaultValue;
    }

    public int getInt(final String key, final int defaultValue) {
        if (mParams != null && mParams.containsKey(key))
            return (int) mParams.get(key);
        return defaultValue;
    }

    public long getLong(final String key, final long defaultValue) {
        if (mParams != null && mParams.containsKey(key))
            return (long) mParams.get(key);
        return defaultValue;
    }


    public void set(final String key, final Object value) {
        if (mParams != null) {
            mParams.put(key, value);
        }
    }
}

/*
 * Every method goes through one shared Gson with default settings. serializeModel and
 * deSerializeModel behave exactly like toJson and fromJson; the latter only takes the class first.
 */
package com.dradafen.iot.common;

import com.google.gson.Gson;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so this single default-configured instance serves every
     * caller.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static String serializeModel(Object model) {
        return GSON.toJson(model);
    }

    public static <T> T deSerializeModel(Class<T> classOfT, String json) {
        return GSON.fromJson(json, classOfT);
    }
}

/*
 * Converts a string map into an object of a given class by round-tripping it through JSON with a
 * shared Gson; a null map gives null.
 */
package app.util;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtils {

    public static Gson gson = new Gson();

    public static Object toObject(Map<String,String> jsonMap, Class<?> clazz){
        if (jsonMap == null) return null;
        String json = gson.toJson(jsonMap);
        return gson.fromJson(json,clazz);
    }
}

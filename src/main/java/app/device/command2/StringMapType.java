/*
 * Gson type token that deserializes into an ordered String-to-String LinkedHashMap.
 */
package app.device.command2;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

public final  class StringMapType extends TypeToken<LinkedHashMap<String, String>> {
}

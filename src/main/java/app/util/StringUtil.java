package app.util;

/**
 * String building shared by the SDK's toString methods, log lines and keys.
 */
public class StringUtil {

    public static StringBuilder builder(Object start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder newBuilder(Object start) {
        return builder(start);
    }

    public static StringBuilder createBuilder(Object start) {
        return builder(start);
    }

    public static StringBuilder toBuilder(Object start) {
        return builder(start);
    }

    public static StringBuilder newStringBuilder(Object start) {
        return builder(start);
    }

    /**
     * Appends a field's value, the quote that closes it and the text that opens the next field.
     */
    public static StringBuilder appendField(StringBuilder builder, Object value, char quote, String next) {
        return builder.append(value).append(quote).append(next);
    }

    public static String formatWithDefault(Object value, String suffix) {
        return concat(value, suffix);
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String buildKey(String prefix, String name) {
        return prefix + name;
    }

    public static String buildId(String type, int id) {
        return type + id;
    }
}

package com.syvevan.widget.codeinput.utils;

import java.lang.reflect.Field;

/**
 * Reads fields that a class keeps private, such as the styling fields of KeyboardView.
 */
public class ReflectionUtils {

    /**
     * The value of the named field, declared on the object's class or a superclass, or null when
     * there is no such field.
     */
    public static Object getFieldValue(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}

/*
 * Stores an int array as Gson JSON array text for greenDAO, for example {1, 2, 3} becomes
 * "[1,2,3]" and parses back to the same three ints. A null array is written as an empty string and
 * read back as null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntArrayConverter implements PropertyConverter<int[], String> {
    @Override
    public int[] convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, int[].class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(int[] entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

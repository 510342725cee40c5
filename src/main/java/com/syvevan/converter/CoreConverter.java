/*
 * Serializes a Core to Gson JSON for a greenDAO text column and parses it back. Null maps to an
 * empty string on write, and an empty or null column maps back to null on read.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Core;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CoreConverter implements PropertyConverter<Core, String> {
    @Override
    public Core convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, Core.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Core entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

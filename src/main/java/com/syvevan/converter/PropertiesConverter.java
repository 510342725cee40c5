/*
 * Converts the nested Features.Property type to and from Gson JSON text for greenDAO. Gson is
 * created only when the value is non-empty; null writes an empty string, and empty or null text
 * reads as null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Features;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PropertiesConverter implements PropertyConverter<Features.Property, String> {
    @Override
    public Features.Property convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Features.Property.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Features.Property entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

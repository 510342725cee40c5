/*
 * Stores a Features object as a JSON string through Gson for greenDAO and parses it back on load.
 * Writing null gives an empty string, and reading empty or null text gives null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Features;

import org.greenrobot.greendao.converter.PropertyConverter;

public class FeatureConverter implements PropertyConverter<Features, String> {
    @Override
    public Features convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, Features.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Features entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

/*
 * Stores a Config as Gson JSON text for greenDAO and rebuilds it on load, creating a fresh Gson
 * only when there is something to convert.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Config;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ConfigConverter implements PropertyConverter<Config, String> {
    @Override
    public Config convertToEntityProperty(String databaseValue) {
        // Empty or null text yields null, matching the empty string convertToDatabaseValue writes
        // for a null Config.
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Config.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Config entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

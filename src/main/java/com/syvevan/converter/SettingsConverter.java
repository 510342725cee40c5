/*
 * Serializes Settings to Gson JSON for a greenDAO text column and deserializes on load. A null
 * Settings becomes an empty string, and empty or null text becomes null, so absence round-trips.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Settings;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SettingsConverter implements PropertyConverter<Settings, String> {
    @Override
    public Settings convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Settings.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Settings entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

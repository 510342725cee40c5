/*
 * Lets greenDAO keep a Battery in one text column as Gson JSON. A null Battery is written as an
 * empty string, and an empty or null column reads back as null, so absence survives a round trip;
 * malformed JSON makes fromJson throw.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Battery;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BatteryConverter implements PropertyConverter<Battery, String> {
    @Override
    public Battery convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, Battery.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Battery entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

/*
 * Keeps an Rssi object in a greenDAO text column as Gson JSON and parses it back. Null is written
 * as an empty string; empty or null column text reads back as null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Rssi;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RssiConverter implements PropertyConverter<Rssi, String> {
    @Override
    public Rssi convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Rssi.class);
        }
        return null;

    }

    @Override
    public String convertToDatabaseValue(Rssi entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

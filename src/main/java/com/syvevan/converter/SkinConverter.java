/*
 * Stores a Skin as Gson JSON text for greenDAO and rebuilds it on read. Writing null produces an
 * empty string, and reading empty or null text produces null, not an empty Skin.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Skin;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SkinConverter implements PropertyConverter<Skin, String> {
    @Override
    public Skin convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Skin.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Skin entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

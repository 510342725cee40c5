/*
 * Converts a Corp to and from Gson JSON text for greenDAO. A new Gson is built per call, so no
 * state is shared; null becomes an empty string and empty text becomes null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Corp;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CorpConverter implements PropertyConverter<Corp, String> {
    @Override
    public Corp convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, Corp.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Corp entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

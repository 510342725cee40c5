/*
 * Turns a Lock into Gson JSON text for a greenDAO column and back. A null Lock is stored as an
 * empty string, and an empty or null column loads as null rather than an empty Lock.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Lock;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LockConverter implements PropertyConverter<Lock, String> {
    @Override
    public Lock convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, Lock.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Lock entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

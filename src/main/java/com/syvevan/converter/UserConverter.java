/*
 * Converts a User to Gson JSON for a greenDAO text column and back again. A null User is stored as
 * an empty string, and an empty or null column reads as null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.User;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserConverter implements PropertyConverter<User, String> {
    @Override
    public User convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, User.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(User entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

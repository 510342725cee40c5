/*
 * Maps a Role to Gson JSON text for a greenDAO column and back. A null Role is stored as an empty
 * string, and empty or null text loads as null instead of a default Role.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.Role;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RoleConverter implements PropertyConverter<Role, String> {
    @Override
    public Role convertToEntityProperty(String databaseValue) {
        if (!TextUtils.isEmpty(databaseValue)) {
            Gson gson = new Gson();
            return gson.fromJson(databaseValue, Role.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(Role entityProperty) {
        if (entityProperty != null) {
            Gson gson = new Gson();
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

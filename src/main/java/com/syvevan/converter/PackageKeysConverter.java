/*
 * Saves a List of PackageKey as a Gson JSON array in one greenDAO text column and rebuilds the
 * list on load. A null list is written as an empty string and read back as null.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvevan.entity.PackageKey;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PackageKeysConverter implements PropertyConverter<List<PackageKey>, String> {
    @Override
    public List<PackageKey> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            // The TypeToken carries the element type past erasure; with List.class alone Gson
            // would fill the list with generic maps instead of PackageKey objects.
            return gson.fromJson(databaseValue,new TypeToken<List<PackageKey>>(){}.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<PackageKey> entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

/*
 * Persists a PackageBean as Gson JSON in a single greenDAO text column and restores it on read.
 * Null is written as an empty string, and an empty or null column comes back as null, so the two
 * round-trip.
 */
package com.syvevan.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvevan.entity.PackageBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PackageConverter implements PropertyConverter<PackageBean, String> {
    @Override
    public PackageBean convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(databaseValue)) {
            return gson.fromJson(databaseValue, PackageBean.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(PackageBean entityProperty) {
        Gson gson = new Gson();
        if (entityProperty != null) {
            return gson.toJson(entityProperty);
        }
        return "";
    }
}

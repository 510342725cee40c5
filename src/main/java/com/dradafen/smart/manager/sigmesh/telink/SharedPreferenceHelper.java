/*
 * Returns the provisioner UUID kept in the private "telink_shared" preferences, making and storing
 * a new one on the first call only.
 */
package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This phone's provisioner UUID, made once and then kept.
 */
public class SharedPreferenceHelper {

    static final String NAME = "telink_shared";
    static final String KEY_LOCAL_UUID = "local_uuid";

    public static String getLocalUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_LOCAL_UUID, null);
        if (uuid == null) {
            // A random UUID with its dashes removed and upper-cased gives 32 hex characters;
            // apply() stores it in the background while the value is returned at once.
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString(KEY_LOCAL_UUID, uuid).apply();
        }
        return uuid;
    }
}

/*
 * Stores per-lock settings in one private SharedPreferences file named "key_settings", keyed by
 * the lock's mac string with a fixed suffix appended. Each setter writes synchronously with commit
 * and does nothing for an empty mac. Each getter returns a default when the entry is missing or
 * the mac is empty. getInstance reuses one instance and replaces its context on every call, and
 * deleteConfigByMac removes every suffix for one mac, while clear wipes the file for all locks.
 */
package com.dradafen.iot.key.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LockExtraUtils {

    /**
     * Replaced on each getInstance call and used only to reach the application context.
     */
    private Context mContext;
    private static LockExtraUtils instance;
    /**
     * Each stored key is the mac plus a suffix, with no separator: mac "AA:BB" with EXTRA_MODE
     * gives "AA:BBMOD".
     */
    private static final String EXTRA_ATO = "ATO";
    private static final String EXTRA_CNT = "CNT";
    private static final String EXTRA_MODE = "MOD";//操作模式
    private static final String EXTRA_BROADCAST = "EXTRA_BROADCAST";//是否广播
    private static final String EXTRA_SOD = "SOD";
    private static final String EXTRA_NOT = "NOT";//解锁通知
    private static final String EXTRA_OPE = "OPE";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    private static final String EXTRA_BATTERY = "EXTRA_BATTERY";

    /**
     * Defaults used when a key is absent: unlock notify, unlock sound and connect sound are on,
     * and operation sound is off.
     */
    private static final boolean DEFAULT_UNLOCK_NOTIFY = true;
    private static final boolean DEFAULT_OPERATION_SOUND = false;
    private static final boolean DEFAULT_UNLOCK_SOUND = true;
    private static final boolean DEFAULT_CONNECT_SOUND = true;

    /**
     * Values stored under the MOD suffix; 1 is also the value read back when none is stored.
     */
    public static final int EXTRA_SAFETY = 1;//安全模式
    public static final int EXTRA_STANDARD = 2;//标准模式
    public static final int EXTRA_QUICK = 3;//快捷模式

    private LockExtraUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps a single instance but always swaps in the latest context passed.
     */
    public static LockExtraUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LockExtraUtils(context);
        } else {
            instance.mContext = context;
        }
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        // Always opens the file through the application context, and Android caches the instance,
        // so calling this per operation reopens nothing.
        return mContext.getApplicationContext().getSharedPreferences("key_settings", Context.MODE_PRIVATE);
    }

    public void setBattery(String mac, int battery) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putInt(mac + EXTRA_BATTERY, battery)
                    .commit();
        }
    }
    public int getBattery(String mac) {
        // A lock with no stored battery value reads as 0.
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getInt(mac + EXTRA_BATTERY, 0);
        }
        return 0;
    }

    // 设置解锁模式
    public void setAutoUnlockByMac(String mac, int mode) {
        // Stores the int as given with no range check; the expected values are EXTRA_SAFETY,
        // EXTRA_STANDARD and EXTRA_QUICK.
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    // 1 为安全模式
                    .putInt(mac + EXTRA_MODE, mode)
                    .commit();
        }
    }
    /**
     * 删除mac地址对应的存储信息
     * **/
    public void deleteConfigByMac(String mac) {
        // Removes all nine suffixed keys for this mac, so later reads fall back to their defaults;
        // getUnlockMode then returns 1.
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .remove(mac+ EXTRA_ATO)
                    .commit();
            getSharedPreferences()
                    .edit()
                    .remove(mac+ EXTRA_SOD)
                    .commit();
            getSharedPreferences()
                    .edit()
                    .remove(mac+ EXTRA_CNT)
                    .commit();
            getSharedPreferences()
                    .edit()
                    .remove(mac + EXTRA_BATTERY)
                    .commit();

            getSharedPreferences()
                    .edit()
                    .remove(mac + EXTRA_MODE)
                    .remove(mac + EXTRA_NOT)
                    .remove(mac + EXTRA_OPE)
                    .remove(mac + EXTRA_BROADCAST)
                    .remove(mac + EXTRA_PASSWORD)
                    .commit();
        }
    }

    // 标准模式或快捷模式时返回true
    public boolean getAutoUnlockByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            // A missing mode reads as 1, so an unconfigured lock returns false, and any stored
            // value other than 2 or 3, out-of-range ones included, also gives false.
            int i = getSharedPreferences().getInt(mac + EXTRA_MODE, 1);
            if (i == 2 || i == 3) {
                return true;
            }
        }
        return false;
    }

    // 获取解锁模式信息 : 1 安全 2 标准 3 快捷
    public int getUnlockMode(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            // Returns the stored int without checking it, so a stored 7 comes back as 7.
            return getSharedPreferences().getInt(mac + EXTRA_MODE, 1);
        }
        return 1;
    }

    // 设置解锁通知 默认true
    public void setUnlockNotifyByMac(String mac, boolean unlockNotify) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putBoolean(mac + EXTRA_NOT, unlockNotify)
                    .commit();
        }
    }

    public boolean getUnlockNotifyByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            // An empty mac returns false here, unlike a missing key, which returns the true
            // default.
            return getSharedPreferences().getBoolean(mac + EXTRA_NOT, DEFAULT_UNLOCK_NOTIFY);
        }
        return false;
    }

    // 设置开闭锁声音 默认true
    public void setUnlockSoundByMac(String mac, boolean unlockSound) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putBoolean(mac + EXTRA_SOD, unlockSound)
                    .commit();
        }
    }

    public boolean getUnlockSoundByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_SOD, DEFAULT_UNLOCK_SOUND);
        }
        // An empty mac gets the same default as a missing key; the connect and operation sound
        // getters below follow the same rule.
        return DEFAULT_UNLOCK_SOUND;
    }

    // 设置提示音声音 默认true
    public void setConnectSoundByMac(String mac, boolean connectSound) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putBoolean(mac + EXTRA_CNT, connectSound)
                    .commit();
        }
    }

    public boolean getConnectSoundByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_CNT, DEFAULT_CONNECT_SOUND);
        }
        return DEFAULT_CONNECT_SOUND;
    }

    // 设置操作声音 默认false
    public void setOperationSoundByMac(String mac, boolean operationSound) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putBoolean(mac + EXTRA_OPE, operationSound)
                    .commit();
        }
    }

    public boolean getOperationSoundByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_OPE, DEFAULT_OPERATION_SOUND);
        }
        return DEFAULT_OPERATION_SOUND;
    }

    public void setIsBroadcast(String mac, int isBroadcast) {
        // Stored as an int flag rather than a boolean, and read back as 0 when the key is missing
        // or the mac is empty.
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putInt(mac + EXTRA_BROADCAST, isBroadcast)
                    .commit();
        }
    }
    public int getIsBroadcast(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getInt(mac + EXTRA_BROADCAST, 0);
        }
        return 0;
    }

    public void setIsPassword(String mac, int isPassword) {
        // Same int-flag scheme as the broadcast setting, with a default of 0.
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences()
                    .edit()
                    .putInt(mac + EXTRA_PASSWORD, isPassword)
                    .commit();
        }
    }
    public int getIsPassword(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getInt(mac + EXTRA_PASSWORD, 0);
        }
        return 0;
    }

    public void clear() {
        // Removes the settings for every mac at once, and uses apply, so unlike the setters it
        // returns before the write reaches disk.
        getSharedPreferences().edit().clear().apply();
    }

}

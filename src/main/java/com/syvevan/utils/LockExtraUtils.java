/*
 * Stores per-lock preferences in one private SharedPreferences file, keying each value by the
 * lock's MAC string followed by a fixed suffix, so "AA:BB" with the mode suffix becomes
 * "AA:BBMOD". Callers obtain the shared instance through getInstance, then read or write single
 * settings, write a group at once from a Settings object, or remove one lock's entries or the
 * whole file. Every per-lock method ignores a null or empty MAC: setters do nothing and getters
 * return a fixed fallback without reading storage.
 */
package com.syvevan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvevan.entity.Settings;

public class LockExtraUtils {

    /**
     * Unlock mode values stored under the mode suffix; a lock with no stored mode reads as
     * EXTRA_SAFETY.
     */
    public static final int EXTRA_SAFETY = 1;// 安全模式
    public static final int EXTRA_STANDARD = 2;// 标准模式
    public static final int EXTRA_QUICK = 3;// 快捷模式
    /**
     * Key suffixes are appended directly to the MAC with no separator; changing one leaves values
     * already stored under the old key unreachable.
     */
    private static final String EXTRA_CNT = "CNT";
    private static final String EXTRA_SOD = "SOD";
    private static final String EXTRA_NOT = "NOT";
    private static final String EXTRA_OPE = "OPE";
    private static final String EXTRA_MODE = "MOD";
    private static final String EXTRA_ATO = "ATO";
    private static final String EXTRA_BATTERY = "EXTRA_BATTERY";
    private static final String EXTRA_BROADCAST = "EXTRA_BROADCAST";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    /**
     * Fallbacks used when a lock has no stored value for that flag.
     */
    private static final boolean DEFAULT_CONNECT_SOUND = true;
    private static final boolean DEFAULT_UNLOCK_SOUND = true;
    private static final boolean DEFAULT_UNLOCK_NOTIFY = true;
    private static final boolean DEFAULT_OPERATION_SOUND = false;
    /**
     * Process-wide instance, created on the first getInstance call and reused afterwards.
     */
    private static LockExtraUtils lockExtraUtils;
    private Context mContext;

    private LockExtraUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * One instance per process; each call swaps in the caller's application context, and storage goes through
     * the application context, so the same file is used whichever context came last.
     */
    public static LockExtraUtils getInstance(Context context) {
        if (lockExtraUtils == null) {
            lockExtraUtils = new LockExtraUtils(context);
        } else {
            lockExtraUtils.mContext = context.getApplicationContext();
        }
        return lockExtraUtils;
    }

    /**
     * Opens the "key_settings" file in mode 0 (Context.MODE_PRIVATE) on each call; the framework
     * caches the object per name, so every method here works on the same data.
     */
    private SharedPreferences getSharedPreferences() {
        return mContext.getApplicationContext().getSharedPreferences("key_settings", 0);
    }

    public void setBattery(String lockMac, int battery) {
        if (!TextUtils.isEmpty(lockMac)) {
            // commit writes synchronously and blocks until the value is on disk, unlike the apply
            // calls used by setKeySettingsByMac and clear.
            getSharedPreferences().edit().putInt(lockMac + EXTRA_BATTERY, battery).commit();
        }
    }

    public int getBattery(String lockMac) {
        // A lock with no stored battery level, or an empty MAC, yields 0.
        int battery = 0;
        if (!TextUtils.isEmpty(lockMac)) {
            battery = getSharedPreferences().getInt(lockMac + EXTRA_BATTERY, 0);
        }
        return battery;
    }

    public void setAutoUnlockByMac(String mac, int unlockMode) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putInt(mac + EXTRA_MODE, unlockMode).commit();
        }
    }

    /**
     * Removes every entry kept for the lock: ATO, SOD, CNT, battery, mode, notify, operation sound,
     * broadcast and password.
     */
    public void deleteConfigByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().remove(mac + EXTRA_ATO).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_SOD).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_CNT).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_BATTERY).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_MODE).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_NOT).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_OPE).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_BROADCAST).commit();
            getSharedPreferences().edit().remove(mac + EXTRA_PASSWORD).commit();
        }
    }

    /**
     * True only for a stored mode of EXTRA_STANDARD (2) or EXTRA_QUICK (3); a missing entry reads
     * as EXTRA_SAFETY (1), and any other stored number also gives false.
     */
    public boolean getAutoUnlockByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            int extra = getSharedPreferences().getInt(mac + EXTRA_MODE, EXTRA_SAFETY);
            return extra == EXTRA_STANDARD || extra == EXTRA_QUICK;
        }
        return false;
    }

    public int getUnlockMode(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getInt(mac + EXTRA_MODE, EXTRA_SAFETY);
        }
        return EXTRA_SAFETY;
    }

    public void setUnlockNotifyByMac(String mac, boolean enable) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putBoolean(mac + EXTRA_NOT, enable).commit();
        }
    }

    /**
     * With a non-empty MAC a missing entry defaults to true, but an empty MAC returns false rather
     * than that default.
     */
    public boolean getUnlockNotifyByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_NOT, DEFAULT_UNLOCK_NOTIFY);
        }
        return false;
    }

    public void setUnlockSoundByMac(String mac, boolean enable) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putBoolean(mac + EXTRA_SOD, enable).commit();
        }
    }

    /**
     * Here an empty MAC returns the same default as a missing entry.
     */
    public boolean getUnlockSoundByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_SOD, DEFAULT_UNLOCK_SOUND);
        }
        return DEFAULT_UNLOCK_SOUND;
    }

    public void setConnectSoundByMac(String mac, boolean enable) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putBoolean(mac + EXTRA_CNT, enable).commit();
        }
    }

    public boolean getConnectSoundByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_CNT, DEFAULT_CONNECT_SOUND);
        }
        return DEFAULT_CONNECT_SOUND;
    }

    public void setOperationSoundByMac(String mac, boolean enable) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putBoolean(mac + EXTRA_OPE, enable).commit();
        }
    }

    /**
     * Both a missing entry and an empty MAC give false.
     */
    public boolean getOperationSoundByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return getSharedPreferences().getBoolean(mac + EXTRA_OPE, DEFAULT_OPERATION_SOUND);
        }
        return false;
    }

    public void setIsBroadcast(String mac, int isBroadcast) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putInt(mac + EXTRA_BROADCAST, isBroadcast).commit();
        }
    }

    /**
     * Integer flag with 0 for both a missing entry and an empty MAC; setIsPassword and
     * getIsPassword follow the same pattern under their own suffix.
     */
    public int getIsBroadcast(String mac) {
        int isBroadcast = 0;
        if (!TextUtils.isEmpty(mac)) {
            isBroadcast = getSharedPreferences().getInt(mac + EXTRA_BROADCAST, 0);
        }
        return isBroadcast;
    }

    public void setIsPassword(String mac, int isPassword) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putInt(mac + EXTRA_PASSWORD, isPassword).commit();
        }
    }

    public int getIsPassword(String mac) {
        int isPassword = 0;
        if (!TextUtils.isEmpty(mac)) {
            isPassword = getSharedPreferences().getInt(mac + EXTRA_PASSWORD, 0);
        }
        return isPassword;
    }

    /**
     * Writes notify, unlock sound, connect sound and mode from settings, each in its own apply,
     * which returns before the disk write finishes; battery, operation sound, broadcast and
     * password entries are left unchanged. settings is dereferenced only when the MAC is
     * non-empty.
     */
    public void setKeySettingsByMac(String mac, Settings settings) {
        if (!TextUtils.isEmpty(mac)) {
            getSharedPreferences().edit().putBoolean(mac + EXTRA_NOT, settings.getUnlockNotification()).apply();
            getSharedPreferences().edit().putBoolean(mac + EXTRA_SOD, settings.getUnlockSound()).apply();
            getSharedPreferences().edit().putBoolean(mac + EXTRA_CNT, settings.getConnectSound()).apply();
            getSharedPreferences().edit().putInt(mac + EXTRA_MODE, settings.getUnlockMode()).apply();
        }
    }

    /**
     * Removes every key in the file, so all locks lose their stored settings, not just one.
     */
    public void clear() {
        getSharedPreferences().edit().clear().apply();
    }

}

/*
 * Stores, updates, removes and looks up LocalKey records in the encrypted table DBHelper defines,
 * behind the DBUtils interface. The constructor opens one writable handle with DB_PWD, and every
 * method works through that shared handle; none of them closes it. insert, updateDoorKey and
 * replace each copy all 14 fields into ContentValues, while the readers map each row back column
 * by column. updateAll drives replace and delete from a list of keys according to each key's
 * state.
 */
package com.brarolia.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * sqlite数据库管理类
 */
public class DoorKeyImpl implements DBUtils {

    private Context mContext;
    private DBHelper mDBHelper;
    private SQLiteDatabase db;
    /**
     * Passphrase for the encrypted file; DateMigrationUtils opens the same file with the same
     * literal, and it has to match the one the file was created with.
     */
    private String DB_PWD = "YOUR_DB_PASSWORD";

    public DoorKeyImpl(Context context) {
        this.mContext = context;
        mDBHelper = new DBHelper(mContext);
        // Opening here lets SQLiteOpenHelper run onCreate or onUpgrade during construction, so
        // every later call finds the current table.
        db = mDBHelper.getWritableDatabase(DB_PWD);
    }

    @Override
    public long insert(LocalKey localKey) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.KEY_ID, localKey.getKeyId());
        values.put(DBHelper.KEY_TYPE, localKey.getKeyType());
        values.put(DBHelper.DEVICE_TYPE, localKey.getDeviceType());
        values.put(DBHelper.ROOM_ID, localKey.getRoomId());
        values.put(DBHelper.LOCK_NAME, localKey.getLockName());
        values.put(DBHelper.LOCK_MAC, localKey.getLockMac());
        values.put(DBHelper.PROTOCOL_VERSION, localKey.getProtocolVersion());
        values.put(DBHelper.USER_PSD, localKey.getUserPWD());
        values.put(DBHelper.START_DATE, localKey.getStartDate());
        values.put(DBHelper.END_DATE, localKey.getEndDate());
        values.put(DBHelper.AES_KEY, localKey.getAesKey());
        values.put(DBHelper.KEY_AUTHORITY, localKey.getAuthority());
        values.put(DBHelper.CIPHER_ID, localKey.getCipherID());
        values.put(DBHelper.STATE, localKey.getState());

        // Returns the new row id, or -1 when the insert fails, for example when a row with the
        // same keyId already exists.
        return db.insert(DBHelper.TABLE_NAME, null, values);
    }

    @Override
    public int delete(String keyId) {
        // String.valueOf turns a null keyId into the text "null", so delete(null) removes only a
        // row whose keyId is that text; the return is the number of rows removed.
        return db.delete(DBHelper.TABLE_NAME, DBHelper.KEY_ID + " = ? ",
                new String[]{String.valueOf(keyId)});
    }

    @Override
    public int clear() {
        // A null where clause removes every row; deleteAll does the same through raw SQL.
        return db.delete(DBHelper.TABLE_NAME, null, null);
    }

    @Override
    public int updateDoorKey(LocalKey localKey) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.KEY_ID, localKey.getKeyId());
        values.put(DBHelper.KEY_TYPE, localKey.getKeyType());
        values.put(DBHelper.DEVICE_TYPE, localKey.getDeviceType());
        values.put(DBHelper.ROOM_ID, localKey.getRoomId());
        values.put(DBHelper.LOCK_NAME, localKey.getLockName());
        values.put(DBHelper.LOCK_MAC, localKey.getLockMac());
        values.put(DBHelper.PROTOCOL_VERSION, localKey.getProtocolVersion());
        values.put(DBHelper.USER_PSD, localKey.getUserPWD());
        values.put(DBHelper.START_DATE, localKey.getStartDate());
        values.put(DBHelper.END_DATE, localKey.getEndDate());
        values.put(DBHelper.AES_KEY, localKey.getAesKey());
        values.put(DBHelper.KEY_AUTHORITY, localKey.getAuthority());
        values.put(DBHelper.CIPHER_ID, localKey.getCipherID());
        values.put(DBHelper.STATE, localKey.getState());

        // Overwrites all columns of the row whose keyId matches and returns how many rows changed;
        // with no match it returns 0 and, unlike replace, adds nothing.
        return db.update(DBHelper.TABLE_NAME, values, DBHelper.KEY_ID + " = ? ",
                new String[]{String.valueOf(localKey.getKeyId())});
    }

    @Override
    public void updateAll(ArrayList<LocalKey> keys) {
        for (LocalKey key : keys) {
            // State 0 keeps or refreshes the key, and any other state removes it. For [A state 0,
            // B state 1], A is inserted or overwritten and B's row is deleted. Each key is written
            // separately, so an exception partway leaves the earlier keys applied.
            if (key.getState() == 0) {
                replace(key);
            } else {
                delete(key.getKeyId());
            }
        }
    }

    @Override
    public long replace(LocalKey localKey) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.KEY_ID, localKey.getKeyId());
        values.put(DBHelper.KEY_TYPE, localKey.getKeyType());
        values.put(DBHelper.DEVICE_TYPE, localKey.getDeviceType());
        values.put(DBHelper.ROOM_ID, localKey.getRoomId());
        values.put(DBHelper.LOCK_NAME, localKey.getLockName());
        values.put(DBHelper.LOCK_MAC, localKey.getLockMac());
        values.put(DBHelper.PROTOCOL_VERSION, localKey.getProtocolVersion());
        values.put(DBHelper.USER_PSD, localKey.getUserPWD());
        values.put(DBHelper.START_DATE, localKey.getStartDate());
        values.put(DBHelper.END_DATE, localKey.getEndDate());
        values.put(DBHelper.AES_KEY, localKey.getAesKey());
        values.put(DBHelper.KEY_AUTHORITY, localKey.getAuthority());
        values.put(DBHelper.CIPHER_ID, localKey.getCipherID());
        values.put(DBHelper.STATE, localKey.getState());

        // Insert-or-replace: a conflict on the keyId primary key removes the old row and inserts
        // this one. Returns the row id, or -1 on failure.
        return db.replace(DBHelper.TABLE_NAME, null, values);
    }

    @Override
    public ArrayList<LocalKey> getAllDoorKeys() {
        ArrayList<LocalKey> listKey = new ArrayList<LocalKey>();
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, null, null, null, null, null);
        try {
            // An empty table gives an empty list. If reading a row throws, the trace is printed
            // and the keys read so far are returned; finally closes the cursor.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LocalKey localKey = new LocalKey();
                    localKey.setKeyId(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_ID)));
                    localKey.setKeyType(cursor.getInt(cursor.getColumnIndex(DBHelper.KEY_TYPE)));
                    localKey.setDeviceType(cursor.getInt(cursor.getColumnIndex(DBHelper.DEVICE_TYPE)));
                    localKey.setRoomId(cursor.getString(cursor.getColumnIndex(DBHelper.ROOM_ID)));
                    localKey.setLockName(cursor.getString(cursor.getColumnIndex(DBHelper.LOCK_NAME)));
                    localKey.setLockMac(cursor.getString(cursor.getColumnIndex(DBHelper.LOCK_MAC)));
                    localKey.setProtocolVersion(cursor.getString(cursor.getColumnIndex(DBHelper.PROTOCOL_VERSION)));
                    localKey.setUserPWD(cursor.getString(cursor.getColumnIndex(DBHelper.USER_PSD)));
                    localKey.setStartDate(cursor.getLong(cursor.getColumnIndex(DBHelper.START_DATE)));
                    localKey.setEndDate(cursor.getLong(cursor.getColumnIndex(DBHelper.END_DATE)));
                    // The AES key comes back as a blob, and unlike DateMigrationUtils this reader
                    // also reads state.
                    localKey.setAesKey(cursor.getBlob(cursor.getColumnIndex(DBHelper.AES_KEY)));
                    localKey.setAuthority(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_AUTHORITY)));
                    localKey.setCipherID(cursor.getString(cursor.getColumnIndex(DBHelper.CIPHER_ID)));
                    localKey.setState(cursor.getInt(cursor.getColumnIndex(DBHelper.STATE)));

                    listKey.add(localKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return listKey;
    }

    /**
     * 根据mac获取钥匙
     *
     * @param lockMac
     * @return
     */
    @Override
    public LocalKey getDoorKeyByMac(String lockMac) {
        LocalKey localKey = null;
        Cursor cursor = null;
        // String.valueOf turns a null mac into "null". Only the first matching row is mapped and
        // no order is given, so when several rows share a mac, which one comes back is not fixed.
        cursor = db.query(DBHelper.TABLE_NAME, null, DBHelper.LOCK_MAC + " = ? ",
                new String[]{String.valueOf(lockMac)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                localKey = new LocalKey();
                localKey.setKeyId(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_ID)));
                localKey.setKeyType(cursor.getInt(cursor.getColumnIndex(DBHelper.KEY_TYPE)));
                localKey.setDeviceType(cursor.getInt(cursor.getColumnIndex(DBHelper.DEVICE_TYPE)));
                localKey.setRoomId(cursor.getString(cursor.getColumnIndex(DBHelper.ROOM_ID)));
                localKey.setLockName(cursor.getString(cursor.getColumnIndex(DBHelper.LOCK_NAME)));
                localKey.setLockMac(cursor.getString(cursor.getColumnIndex(DBHelper.LOCK_MAC)));
                localKey.setProtocolVersion(cursor.getString(cursor.getColumnIndex(DBHelper.PROTOCOL_VERSION)));
                localKey.setUserPWD(cursor.getString(cursor.getColumnIndex(DBHelper.USER_PSD)));
                localKey.setStartDate(cursor.getLong(cursor.getColumnIndex(DBHelper.START_DATE)));
                localKey.setEndDate(cursor.getLong(cursor.getColumnIndex(DBHelper.END_DATE)));
                localKey.setAesKey(cursor.getBlob(cursor.getColumnIndex(DBHelper.AES_KEY)));
                localKey.setAuthority(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_AUTHORITY)));
                localKey.setCipherID(cursor.getString(cursor.getColumnIndex(DBHelper.CIPHER_ID)));
                localKey.setState(cursor.getInt(cursor.getColumnIndex(DBHelper.STATE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }

        return localKey;
    }

    @Override
    public boolean isContainByMac(String mac) {
        // The keyId ordering does not change the result; only whether any row matches the mac
        // counts.
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, DBHelper.LOCK_MAC + " = ? ", new String[]{mac},
                null, null, DBHelper.KEY_ID + " desc");
        if (null != cursor && cursor.moveToFirst()) {

            cursor.close();
            return true;
        }
        if (null != cursor) {
            cursor.close();
        }
        return false;
    }

    @Override
    public boolean isContainByRoom(String roomId) {
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, DBHelper.ROOM_ID + " = ? ", new String[]{roomId},
                null, null, DBHelper.KEY_ID + " desc");
        if (null != cursor && cursor.moveToFirst()) {

            cursor.close();
            return true;
        }
        if (null != cursor) {
            cursor.close();
        }
        return false;
    }

    @Override
    public void deleteAll() {
        // Same effect as clear, but no row count is returned.
        db.execSQL("DELETE FROM " + DBHelper.TABLE_NAME);
    }

    @Override
    public boolean isDatabaseEmpty() {
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, null, null,
                null, null, null);
        // True only when the full-table query returns zero rows; any row at all gives false.
        if (null != cursor && cursor.getCount() == 0) {

            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
}

/*
 * Reads key records from a table named DoorKey, if the encrypted database has one, into LocalKey
 * objects. A lazily created single instance holds the Context and a database handle;
 * getAllDoorKeys opens the database through DBHelper and stores the handle in the shared field
 * before calling tabIsExist, which queries through that field. Rows are mapped with the column
 * names DBHelper defines, so the DoorKey table is expected to use them.
 */
package com.brarolia.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class DateMigrationUtils {

    private Context mContext;
    private static DateMigrationUtils instance;
    private SQLiteDatabase db;

    private DateMigrationUtils(Context context) {
        mContext = context;
    }

    /**
     * The first call fixes the Context; later calls return the same instance and ignore their
     * argument.
     */
    public static DateMigrationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DateMigrationUtils(context);
        }
        return instance;
    }

    public ArrayList<LocalKey> getAllDoorKeys() {
        ArrayList<LocalKey> listKey = new ArrayList<LocalKey>();
        DBHelper mDBHelper = new DBHelper(mContext);
        // Must be assigned before tabIsExist runs; if tabIsExist is called first, it hits a null
        // handle, the exception is swallowed and it returns false.
        db = mDBHelper.getReadableDatabase("YOUR_DB_PASSWORD");
        if (tabIsExist("DoorKey")) {
            Cursor cursor = db.query("DoorKey", null, null, null, null, null, null);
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
                    localKey.setAesKey(cursor.getBlob(cursor.getColumnIndex(DBHelper.AES_KEY)));
                    localKey.setAuthority(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_AUTHORITY)));
                    // State is not read from this table, so each returned LocalKey keeps whatever
                    // state a new LocalKey starts with.
                    localKey.setCipherID(cursor.getString(cursor.getColumnIndex(DBHelper.CIPHER_ID)));

                    listKey.add(localKey);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        // Empty when the DoorKey table is missing or has no rows.
        return listKey;
    }

    public boolean tabIsExist(String tabName) {
        boolean result = false;
        if (TextUtils.isEmpty(tabName)) {
            return result;
        }

        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            // count(*) always yields one row: a count of 0 gives false and 1 gives true. A blank
            // name returns false before any query.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();

        } catch (Exception e) {

        }
        return result;
    }
}

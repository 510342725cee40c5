/*
 * Defines and opens the SQLCipher-encrypted table that holds one row per key record, keyed by
 * keyId. Its public column-name constants are the single naming source that DoorKeyImpl and
 * DateMigrationUtils use to build ContentValues and read cursors, so renaming one changes the
 * schema and every reader and writer together. Callers construct it and then open it with a
 * password; SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version
 * is below VERSION.
 */
package com.brarolia.library.utils;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{

    public static final String TABLE_NAME = "brarolia";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old number on the next open;
     * onUpgrade only acts when that number is 1.
     */
    public static final int VERSION = 2; // 数据库版本记录
    private static final String DB_NAME = "0key2.db";

    public static final String KEY_ID = "keyId"; // 蓝牙钥匙的Id
    public static final String KEY_TYPE = "keyType";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String ROOM_ID = "roomId"; // 蓝牙钥匙的房间的Id
    public static final String LOCK_NAME = "lockName"; // 蓝牙门锁的机器名
    public static final String LOCK_MAC = "lockMac"; // 蓝牙门锁的mac地址
    public static final String PROTOCOL_VERSION = "protocolVersion"; // 蓝牙门锁的协议版本
    public static final String USER_PSD = "userPWD";
    public static final String START_DATE = "startDate"; // 钥匙的开始时间
    public static final String END_DATE = "endDate"; // 钥匙的失效时间
    public static final String AES_KEY = "aesKey";
    public static final String KEY_AUTHORITY = "authority";// 用户对哪些设备可以设置
    public static final String CIPHER_ID = "cipher_id";//手机绑定Id
    public static final String STATE = "state";//删除钥匙(0:正常 1:已删除)

    public DBHelper(Context context){
        super(context, DB_NAME, null, VERSION);

        // Loads SQLCipher's native libraries, which getReadableDatabase and getWritableDatabase
        // need; callers reach those only after this constructor returns.
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // keyId is the primary key, which lets DoorKeyImpl.replace overwrite an existing row with
        // the same keyId; the date columns are TEXT, so the long values written there are stored
        // as text by SQLite affinity and converted back by getLong.
        db.execSQL("CREATE TABLE "
                + TABLE_NAME
                + "("
                + KEY_ID
                + " TEXT PRIMARY KEY,"
                + KEY_TYPE
                + " INTEGER,"
                + DEVICE_TYPE
                + " INTEGER,"
                + ROOM_ID
                + " TEXT,"
                + LOCK_NAME
                + " TEXT,"
                + LOCK_MAC
                + " TEXT,"
                + PROTOCOL_VERSION
                + " TEXT,"
                + USER_PSD
                + " TEXT,"
                + START_DATE
                + " TEXT,"
                + END_DATE
                + " TEXT,"
                + AES_KEY
                + " TEXT,"
                + KEY_AUTHORITY
                + " TEXT,"
                + CIPHER_ID
                + " TEXT,"//手机绑定Id
                + STATE
                + " INTEGER)");//删除钥匙(0:正常 1:已删除)
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds the table in four ordered steps: create temp with the current schema, copy
        // every row (where 1 = 1 matches all), drop the old table, rename temp. The copy must come
        // before the drop or the rows are lost, and the select names all 14 columns, so the
        // version-1 table has to contain each of them.
        if(oldVersion == 1){
            //1.复制到临时表
            db.execSQL("create table temp (" + KEY_ID + " TEXT PRIMARY KEY," + KEY_TYPE + " INTEGER," + DEVICE_TYPE + " INTEGER,"
                    + ROOM_ID + " TEXT," + LOCK_NAME + " TEXT," + LOCK_MAC + " TEXT," + PROTOCOL_VERSION + " TEXT," + USER_PSD + " TEXT,"
                    + START_DATE + " TEXT," + END_DATE + " TEXT," + AES_KEY + " TEXT," + KEY_AUTHORITY + " TEXT," + CIPHER_ID + " TEXT,"
                    + STATE + " INTEGER)");
            db.execSQL("insert or replace into temp select "
                    + KEY_ID + "," + KEY_TYPE + "," + DEVICE_TYPE + "," + ROOM_ID + "," + LOCK_NAME + "," + LOCK_MAC + "," + PROTOCOL_VERSION + "," + USER_PSD + "," + START_DATE + "," + END_DATE +
                    "," + AES_KEY + "," + KEY_AUTHORITY + "," + CIPHER_ID + "," + STATE + " from " + TABLE_NAME +" where 1 = 1");
            //2.删除表
            db.execSQL("drop table " + TABLE_NAME);
            //3.重命名
            db.execSQL("alter table temp rename to " + TABLE_NAME);
        }
    }
}

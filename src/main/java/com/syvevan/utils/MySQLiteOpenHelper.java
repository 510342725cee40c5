/*
 * Supplies the schema upgrade step for the greenDAO database. On a version change, onUpgrade hands
 * the database to MigrationHelper.migrate with a listener whose two callbacks drop and create
 * every DaoMaster table, and names AccountDao and KeyDao as the DAO classes the migration handles.
 */
package com.syvevan.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvevan.dao.AccountDao;
import com.syvevan.dao.DaoMaster;
import com.syvevan.dao.KeyDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        /**把需要管理 的数据库表DAO作为最后一个参数传入到方法中*/
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AccountDao.class, KeyDao.class);
    }
}

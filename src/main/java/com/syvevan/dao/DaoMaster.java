/*
 * Ties the account, key and order goods DAOs to one greenDAO database at schema version 1. The
 * static helpers create or drop all three tables, the constructor registers each DAO class so its
 * config is put in daoConfigMap, and newSession hands those configs to a DaoSession. OpenHelper
 * builds the tables when the database is first created.
 */
package com.syvevan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each CREATE gets IF NOT EXISTS, so calling this on a database that
        // has the tables does not fail.
        AccountDao.createTable(db, ifNotExists);
        KeyDao.createTable(db, ifNotExists);
        OrderGoodsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQL error.
        AccountDao.dropTable(db, ifExists);
        KeyDao.dropTable(db, ifExists);
        OrderGoodsDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen in the constructor, before any session is made, or newSession
        // would have no config for that DAO.
        registerDaoClass(AccountDao.class);
        registerDaoClass(KeyDao.class);
        registerDaoClass(OrderGoodsDao.class);
    }

    public DaoSession newSession() {
        // The default scope is IdentityScopeType.Session, so loading the same key twice in one
        // session returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because onCreate runs only on a newly created database, where
            // no table exists yet.
            createAllTables(db, false);
        }
    }
}

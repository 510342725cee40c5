/*
 * Maps Account objects to rows of the ACCOUNT table for greenDAO. Properties fixes the column
 * order and every other method relies on it: createTable lays the columns out in that order, both
 * bindValues variants write field i to statement position i+1, and both readers take field i from
 * cursor column offset+i. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, and getKey and hasKey expose that id, so changing any property means editing all of
 * these together.
 */
package com.syvevan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvevan.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, Long> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is also the cursor column relative to offset;
         * Id maps to _id, is the only primary key, and is a nullable Long so a new Account can be
         * inserted without one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ScreenName = new Property(2, String.class, "screenName", false, "SCREEN_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        /**
         * The three Boolean flags are stored as INTEGER 1 or 0, and a null flag stays NULL in the
         * column.
         */
        public final static Property BindPhone = new Property(5, Boolean.class, "bindPhone", false, "BIND_PHONE");
        public final static Property BindWeixin = new Property(6, Boolean.class, "bindWeixin", false, "BIND_WEIXIN");
        public final static Property SetPwd = new Property(7, Boolean.class, "setPwd", false, "SET_PWD");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        public final static Property SuperuserToken = new Property(9, String.class, "superuserToken", false, "SUPERUSER_TOKEN");
        /**
         * ExpiresIn alone uses primitive long, which is why its column is NOT NULL and why the
         * binders and readers never null-check it.
         */
        public final static Property ExpiresIn = new Property(10, long.class, "expiresIn", false, "EXPIRES_IN");
    }


    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SCREEN_NAME\" TEXT," + // 2: screenName
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"PHONE\" TEXT," + // 4: phone
                "\"BIND_PHONE\" INTEGER," + // 5: bindPhone
                "\"BIND_WEIXIN\" INTEGER," + // 6: bindWeixin
                "\"SET_PWD\" INTEGER," + // 7: setPwd
                "\"TOKEN\" TEXT," + // 8: token
                "\"SUPERUSER_TOKEN\" TEXT," + // 9: superuserToken
                "\"EXPIRES_IN\" INTEGER NOT NULL );"); // 10: expiresIn
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Bindings are cleared first because greenDAO reuses prepared statements; any field
        // skipped below as null then goes in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound and therefore NULL, so SQLite assigns the row id
            // for the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(3, screenName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        Boolean bindPhone = entity.getBindPhone();
        if (bindPhone != null) {
            // Example: bindPhone true binds 1 at position 6; readEntity later takes cursor column
            // offset+5, getShort gives 1, and 1 != 0 restores true.
            stmt.bindLong(6, bindPhone ? 1L : 0L);
        }

        Boolean bindWeixin = entity.getBindWeixin();
        if (bindWeixin != null) {
            stmt.bindLong(7, bindWeixin ? 1L : 0L);
        }

        Boolean setPwd = entity.getSetPwd();
        if (setPwd != null) {
            stmt.bindLong(8, setPwd ? 1L : 0L);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }

        String superuserToken = entity.getSuperuserToken();
        if (superuserToken != null) {
            stmt.bindString(10, superuserToken);
        }
        // Bound unconditionally, since getExpiresIn returns a primitive with no null case.
        stmt.bindLong(11, entity.getExpiresIn());
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for the raw Android
     * SQLiteStatement; any change to one has to be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String screenName = entity.getScreenName();
        if (screenName != null) {
            stmt.bindString(3, screenName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        Boolean bindPhone = entity.getBindPhone();
        if (bindPhone != null) {
            stmt.bindLong(6, bindPhone ? 1L : 0L);
        }

        Boolean bindWeixin = entity.getBindWeixin();
        if (bindWeixin != null) {
            stmt.bindLong(7, bindWeixin ? 1L : 0L);
        }

        Boolean setPwd = entity.getSetPwd();
        if (setPwd != null) {
            stmt.bindLong(8, setPwd ? 1L : 0L);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }

        String superuserToken = entity.getSuperuserToken();
        if (superuserToken != null) {
            stmt.bindString(10, superuserToken);
        }
        stmt.bindLong(11, entity.getExpiresIn());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // offset lets the Account columns start partway into a wider row; each nullable column is
        // checked with isNull first because getLong and getShort cannot represent NULL.
        Account entity = new Account( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // screenName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // bindPhone
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // bindWeixin
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // setPwd
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // superuserToken
                cursor.getLong(offset + 10) // expiresIn
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor call
        // above; every setter overwrites its field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScreenName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBindPhone(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setBindWeixin(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setSetPwd(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSuperuserToken(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExpiresIn(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // rowId is the id SQLite assigned; because _id is an INTEGER PRIMARY KEY it is the key
        // itself, so it is stored on the entity and returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // Unlike getKey, this requires a non-null entity; true means an id is already set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

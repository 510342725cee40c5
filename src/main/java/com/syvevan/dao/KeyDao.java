/*
 * Maps Key entities to the "KEY" table for greenDAO: fifteen columns keyed by a TEXT id, with
 * seven nested objects (two users, role, settings, config, core, lock) stored as TEXT through
 * converter instances. Writing binds entity fields to 1-based statement slots; reading takes them
 * back from 0-based cursor columns starting at offset. The Properties ordinals, the CREATE TABLE
 * column order, the bind slots and the cursor indexes must all keep the same order, so a new
 * column has to be added in each place. The id comes from the entity, never from SQLite.
 */
package com.syvevan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvevan.converter.ConfigConverter;
import com.syvevan.converter.CoreConverter;
import com.syvevan.converter.LockConverter;
import com.syvevan.converter.RoleConverter;
import com.syvevan.converter.SettingsConverter;
import com.syvevan.converter.UserConverter;
import com.syvevan.entity.Config;
import com.syvevan.entity.Core;
import com.syvevan.entity.Key;
import com.syvevan.entity.Lock;
import com.syvevan.entity.Role;
import com.syvevan.entity.Settings;
import com.syvevan.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY".
 */
public class KeyDao extends AbstractDao<Key, String> {

    public static final String TABLENAME = "KEY";

    /**
     * Properties of entity Key.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position after offset in readEntity and one less than its
         * bind slot; true marks ID as the primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * int fields become INTEGER NOT NULL columns, so status and version are always bound and
         * always present when read.
         */
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Version = new Property(3, int.class, "version", false, "VERSION");
        public final static Property CreatedAt = new Property(4, String.class, "createdAt", false, "CREATED_AT");
        public final static Property ValidBegin = new Property(5, String.class, "validBegin", false, "VALID_BEGIN");
        public final static Property ValidEnd = new Property(6, String.class, "validEnd", false, "VALID_END");
        public final static Property OpenKeyId = new Property(7, String.class, "openKeyId", false, "OPEN_KEY_ID");
        public final static Property Owner = new Property(8, String.class, "owner", false, "OWNER");
        public final static Property CreatedBy = new Property(9, String.class, "createdBy", false, "CREATED_BY");
        /**
         * Role through Lock are declared String because the column holds the converter's text, not
         * the entity type.
         */
        public final static Property Role = new Property(10, String.class, "role", false, "ROLE");
        public final static Property Settings = new Property(11, String.class, "settings", false, "SETTINGS");
        public final static Property Config = new Property(12, String.class, "config", false, "CONFIG");
        public final static Property Core = new Property(13, String.class, "core", false, "CORE");
        public final static Property Lock = new Property(14, String.class, "lock", false, "LOCK");
    }

    /**
     * owner and createdBy both hold a User, and each column has its own converter instance.
     */
    private final UserConverter ownerConverter = new UserConverter();
    private final UserConverter createdByConverter = new UserConverter();
    private final RoleConverter roleConverter = new RoleConverter();
    private final SettingsConverter settingsConverter = new SettingsConverter();
    private final ConfigConverter configConverter = new ConfigConverter();
    private final CoreConverter coreConverter = new CoreConverter();
    private final LockConverter lockConverter = new LockConverter();

    /**
     * Builds the DAO from its config alone, without a session.
     */
    public KeyDao(DaoConfig config) {
        super(config);
    }

    public KeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail if the table is already there; DaoMaster passes
        // true or false per caller.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"STATUS\" INTEGER NOT NULL," + // 2: status
                "\"VERSION\" INTEGER NOT NULL," + // 3: version
                "\"CREATED_AT\" TEXT," + // 4: createdAt
                "\"VALID_BEGIN\" TEXT," + // 5: validBegin
                "\"VALID_END\" TEXT," + // 6: validEnd
                "\"OPEN_KEY_ID\" TEXT," + // 7: openKeyId
                "\"OWNER\" TEXT," + // 8: owner
                "\"CREATED_BY\" TEXT," + // 9: createdBy
                "\"ROLE\" TEXT," + // 10: role
                "\"SETTINGS\" TEXT," + // 11: settings
                "\"CONFIG\" TEXT," + // 12: config
                "\"CORE\" TEXT," + // 13: core
                "\"LOCK\" TEXT );"); // 14: lock
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Key entity) {
        // The statement is reused from entity to entity, so old values are cleared first; a field
        // that is null here is left unbound, which SQLite reads as NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bound only when set; a null id leaves slot 1 NULL, which the NOT NULL primary key
            // refuses, so an id must be set before insert.
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive ints are bound every time with bindLong, into slots 3 and 4 for STATUS and
        // VERSION.
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getVersion());

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }

        String validBegin = entity.getValidBegin();
        if (validBegin != null) {
            stmt.bindString(6, validBegin);
        }

        String validEnd = entity.getValidEnd();
        if (validEnd != null) {
            stmt.bindString(7, validEnd);
        }

        String openKeyId = entity.getOpenKeyId();
        if (openKeyId != null) {
            stmt.bindString(8, openKeyId);
        }

        User owner = entity.getOwner();
        if (owner != null) {
            // A non-null User is stored in slot 9 as whatever string UserConverter makes of it;
            // readEntity turns it back with the same converter.
            stmt.bindString(9, ownerConverter.convertToDatabaseValue(owner));
        }

        User createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdByConverter.convertToDatabaseValue(createdBy));
        }

        Role role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, roleConverter.convertToDatabaseValue(role));
        }

        Settings settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(12, settingsConverter.convertToDatabaseValue(settings));
        }

        Config config = entity.getConfig();
        if (config != null) {
            stmt.bindString(13, configConverter.convertToDatabaseValue(config));
        }

        Core core = entity.getCore();
        if (core != null) {
            stmt.bindString(14, coreConverter.convertToDatabaseValue(core));
        }

        Lock lock = entity.getLock();
        if (lock != null) {
            // Slot 15 is the last column, LOCK; a new column would need slot 16 here and in the
            // SQLiteStatement version.
            stmt.bindString(15, lockConverter.convertToDatabaseValue(lock));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Key entity) {
        // Same bindings as the DatabaseStatement version, for the raw SQLiteStatement path; the
        // two must be changed together.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getVersion());

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }

        String validBegin = entity.getValidBegin();
        if (validBegin != null) {
            stmt.bindString(6, validBegin);
        }

        String validEnd = entity.getValidEnd();
        if (validEnd != null) {
            stmt.bindString(7, validEnd);
        }

        String openKeyId = entity.getOpenKeyId();
        if (openKeyId != null) {
            stmt.bindString(8, openKeyId);
        }

        User owner = entity.getOwner();
        if (owner != null) {
            // createdBy goes to slot 10 through its own converter, kept apart from owner's slot 9.
            stmt.bindString(9, ownerConverter.convertToDatabaseValue(owner));
        }

        User createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdByConverter.convertToDatabaseValue(createdBy));
        }

        Role role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, roleConverter.convertToDatabaseValue(role));
        }

        Settings settings = entity.getSettings();
        if (settings != null) {
            stmt.bindString(12, settingsConverter.convertToDatabaseValue(settings));
        }

        Config config = entity.getConfig();
        if (config != null) {
            stmt.bindString(13, configConverter.convertToDatabaseValue(config));
        }

        Core core = entity.getCore();
        if (core != null) {
            stmt.bindString(14, coreConverter.convertToDatabaseValue(core));
        }

        Lock lock = entity.getLock();
        if (lock != null) {
            stmt.bindString(15, lockConverter.convertToDatabaseValue(lock));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so with offset 5 it is read from cursor
        // column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Key readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; each nullable column is checked with isNull first, so
        // a NULL gives null and never reaches a converter, while the NOT NULL status and version
        // are read directly.
        Key entity = new Key( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // status
                cursor.getInt(offset + 3), // version
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdAt
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // validBegin
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // validEnd
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // openKeyId
                cursor.isNull(offset + 8) ? null : ownerConverter.convertToEntityProperty(cursor.getString(offset + 8)), // owner
                cursor.isNull(offset + 9) ? null : createdByConverter.convertToEntityProperty(cursor.getString(offset + 9)), // createdBy
                cursor.isNull(offset + 10) ? null : roleConverter.convertToEntityProperty(cursor.getString(offset + 10)), // role
                cursor.isNull(offset + 11) ? null : settingsConverter.convertToEntityProperty(cursor.getString(offset + 11)), // settings
                cursor.isNull(offset + 12) ? null : configConverter.convertToEntityProperty(cursor.getString(offset + 12)), // config
                cursor.isNull(offset + 13) ? null : coreConverter.convertToEntityProperty(cursor.getString(offset + 13)), // core
                cursor.isNull(offset + 14) ? null : lockConverter.convertToEntityProperty(cursor.getString(offset + 14)) // lock
        );
        // The new entity is returned as is; greenDAO decides whether it goes into the identity
        // scope.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Key entity, int offset) {
        // Fills an existing Key in place with the same column mapping as the constructor path
        // above; both must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check because STATUS and VERSION are NOT NULL.
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setVersion(cursor.getInt(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValidBegin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValidEnd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOpenKeyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // For converter columns a NULL gives null and any other text goes back through the same
        // converter that wrote it.
        entity.setOwner(cursor.isNull(offset + 8) ? null : ownerConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setCreatedBy(cursor.isNull(offset + 9) ? null : createdByConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setRole(cursor.isNull(offset + 10) ? null : roleConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setSettings(cursor.isNull(offset + 11) ? null : settingsConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setConfig(cursor.isNull(offset + 12) ? null : configConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setCore(cursor.isNull(offset + 13) ? null : coreConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setLock(cursor.isNull(offset + 14) ? null : lockConverter.convertToEntityProperty(cursor.getString(offset + 14)));
    }

    /**
     * The key is the TEXT id the entity already holds, so the SQLite rowId is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(Key entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Key entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Key entity) {
        // An entity counts as having a key once its id is set; unlike getKey, a null entity is not
        // checked here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every Key, telling greenDAO that loaded Key objects may be updated.
        return true;
    }

}

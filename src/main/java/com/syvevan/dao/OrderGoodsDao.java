/*
 * Maps OrderGoods entities to the "ORDER_GOODS" table: nine columns keyed by the text specId, with
 * prices as REAL, quantity as INTEGER and the selected flag as INTEGER 0 or 1. bindValues writes
 * fields to 1-based statement slots, readEntity reads them back from cursor columns starting at
 * offset, and both follow the column order of createTable and Properties. The key is taken from
 * the entity, so there is one row per spec id.
 */
package com.syvevan.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvevan.entity.OrderGoods;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_GOODS".
 */
public class OrderGoodsDao extends AbstractDao<OrderGoods, String> {

    public static final String TABLENAME = "ORDER_GOODS";

    /**
     * Properties of entity OrderGoods.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is SPEC_ID, the primary key; each ordinal is the cursor index after offset and
         * one less than its bind slot.
         */
        public final static Property SpecId = new Property(0, String.class, "specId", true, "SPEC_ID");
        public final static Property GoodsId = new Property(1, String.class, "goodsId", false, "GOODS_ID");
        public final static Property GoodsName = new Property(2, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property SpecName = new Property(3, String.class, "specName", false, "SPEC_NAME");
        /**
         * float fields become REAL columns, bound with bindDouble and read with getFloat, so 9.99f
         * is stored as about 9.989999771 and read back as 9.99f.
         */
        public final static Property SpecPrice = new Property(4, float.class, "specPrice", false, "SPEC_PRICE");
        public final static Property Quantity = new Property(5, int.class, "quantity", false, "QUANTITY");
        public final static Property Thumbnail = new Property(6, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property TotalPrice = new Property(7, float.class, "totalPrice", false, "TOTAL_PRICE");
        /**
         * A boolean has no SQLite type, so it is stored in an INTEGER column as 1 or 0.
         */
        public final static Property Selected = new Property(8, boolean.class, "selected", false, "SELECTED");
    }


    /**
     * Builds the DAO from its config alone, without a session.
     */
    public OrderGoodsDao(DaoConfig config) {
        super(config);
    }

    public OrderGoodsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail if ORDER_GOODS is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_GOODS\" (" + //
                "\"SPEC_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: specId
                "\"GOODS_ID\" TEXT," + // 1: goodsId
                "\"GOODS_NAME\" TEXT," + // 2: goodsName
                "\"SPEC_NAME\" TEXT," + // 3: specName
                "\"SPEC_PRICE\" REAL NOT NULL," + // 4: specPrice
                "\"QUANTITY\" INTEGER NOT NULL," + // 5: quantity
                "\"THUMBNAIL\" TEXT," + // 6: thumbnail
                "\"TOTAL_PRICE\" REAL NOT NULL," + // 7: totalPrice
                "\"SELECTED\" INTEGER NOT NULL );"); // 8: selected
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_GOODS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderGoods entity) {
        // The statement is reused, so old bindings are cleared; a null string field then leaves
        // its slot NULL instead of the previous row's value.
        stmt.clearBindings();

        String specId = entity.getSpecId();
        if (specId != null) {
            // A null specId leaves slot 1 NULL, which the NOT NULL primary key refuses, so specId
            // must be set before insert.
            stmt.bindString(1, specId);
        }

        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(2, goodsId);
        }

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(3, goodsName);
        }

        String specName = entity.getSpecName();
        if (specName != null) {
            stmt.bindString(4, specName);
        }
        // The four primitive fields are always bound because their columns are NOT NULL.
        stmt.bindDouble(5, entity.getSpecPrice());
        stmt.bindLong(6, entity.getQuantity());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
        stmt.bindDouble(8, entity.getTotalPrice());
        // true binds 1 and false binds 0.
        stmt.bindLong(9, entity.isSelected() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderGoods entity) {
        // Same bindings as the DatabaseStatement version, for the raw SQLiteStatement path; the
        // two must be changed together.
        stmt.clearBindings();

        String specId = entity.getSpecId();
        if (specId != null) {
            stmt.bindString(1, specId);
        }

        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(2, goodsId);
        }

        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(3, goodsName);
        }

        String specName = entity.getSpecName();
        if (specName != null) {
            stmt.bindString(4, specName);
        }
        stmt.bindDouble(5, entity.getSpecPrice());
        stmt.bindLong(6, entity.getQuantity());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(7, thumbnail);
        }
        stmt.bindDouble(8, entity.getTotalPrice());
        stmt.bindLong(9, entity.isSelected() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so with offset 3 it is read from cursor
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OrderGoods readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; the TEXT columns are checked with isNull, while the
        // NOT NULL price, quantity and selected columns are read directly.
        OrderGoods entity = new OrderGoods( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // specId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // specName
                cursor.getFloat(offset + 4), // specPrice
                cursor.getInt(offset + 5), // quantity
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnail
                cursor.getFloat(offset + 7), // totalPrice
                cursor.getShort(offset + 8) != 0 // selected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderGoods entity, int offset) {
        entity.setSpecId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGoodsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpecName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check because SPEC_PRICE and TOTAL_PRICE are NOT NULL.
        entity.setSpecPrice(cursor.getFloat(offset + 4));
        entity.setQuantity(cursor.getInt(offset + 5));
        entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTotalPrice(cursor.getFloat(offset + 7));
        // Any nonzero value reads as true, so a stored 2 would also mean selected.
        entity.setSelected(cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(OrderGoods entity, long rowId) {
        // The key is the specId the entity already holds, so the SQLite rowId is not used.
        return entity.getSpecId();
    }

    @Override
    public String getKey(OrderGoods entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getSpecId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderGoods entity) {
        // An entity counts as having a key once specId is set; a null entity is not checked here.
        return entity.getSpecId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every OrderGoods, telling greenDAO that loaded objects may be updated.
        return true;
    }

}

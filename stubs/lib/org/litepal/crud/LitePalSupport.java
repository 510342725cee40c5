// Stand-in for LitePal's LitePalSupport: the base of stored models, with save, saveOrUpdate and update.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.List;

public class LitePalSupport {
    /** The row this object was saved to or read from, 0 if none. */
    transient long baseObjId;

    /** Inserts a new row, or rewrites the row this object came from; the id field gets the row id. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ModelMapper.table(getClass());
        ContentValues values = ModelMapper.values(this, false);
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        ModelMapper.assignId(this, id);
        return true;
    }

    /** Rewrites every row matching conditions (where clause, then its arguments), or inserts one if none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        List<Long> ids = ModelMapper.ids(getClass(), conditions);
        if (ids.isEmpty()) return save();
        SQLiteDatabase db = LitePal.getDatabase();
        String table = ModelMapper.table(getClass());
        ContentValues values = ModelMapper.values(this, false);
        for (long id : ids) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
            ModelMapper.assignId(this, id);
        }
        return true;
    }

    /** Writes the fields that hold other than their default (null, 0, false) to row id. */
    public int update(long id) {
        ContentValues values = ModelMapper.values(this, true);
        if (values.size() == 0) return 0;
        return LitePal.getDatabase().update(ModelMapper.table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
    }
}

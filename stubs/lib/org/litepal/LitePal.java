// Stand-in for LitePal (org.litepal): a small ORM over android.database.sqlite; tables follow the model classes.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.ModelMapper;

import java.util.List;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != LitePalApplication.sContext) helper = null;
        LitePalApplication.sContext = app;
    }

    /** The database, litepal.db; each model's table is made or widened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            // The file name and version are fixed here and the callbacks are empty, so
            // ModelMapper.table builds the tables, whereas LitePal takes the name and version from
            // litepal.xml and creates the listed tables itself.
            helper = new SQLiteOpenHelper(LitePalApplication.getContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** conditions[0] is the where clause, the rest its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = ModelMapper.query(modelClass, new String[]{"id = ?", String.valueOf(id)}, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(ModelMapper.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(ModelMapper.table(modelClass), ModelMapper.where(conditions), ModelMapper.args(conditions));
    }
}

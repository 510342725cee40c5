// Stand-in for OkGo 3's DBCookieStore: keeps cookies in a SQLite table, so they outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * OkGo 3's DBCookieStore implements its CookieStore interface, which also lists and removes
 * cookies; this stub implements no interface and has only saving and loading.
 */
public class DBCookieStore {
    private static final String TABLE = "cookie";
    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context, "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT, domain TEXT, path TEXT, url TEXT, cookie TEXT,"
                        + " PRIMARY KEY (name, domain, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Cookie cookie : cookies) {
            ContentValues values = new ContentValues();
            values.put("name", cookie.name());
            values.put("domain", cookie.domain());
            values.put("path", cookie.path());
            values.put("url", url.toString());
            values.put("cookie", cookie.toString());
            db.replace(TABLE, null, values);
        }
    }

    /** The stored cookies that match url; expired ones are deleted. */
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<Cookie> result = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[]{"name", "domain", "path", "url", "cookie"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                HttpUrl origin = HttpUrl.parse(c.getString(3));
                Cookie cookie = origin == null ? null : Cookie.parse(origin, c.getString(4));
                if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                    db.delete(TABLE, "name = ? AND domain = ? AND path = ?",
                            new String[]{c.getString(0), c.getString(1), c.getString(2)});
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}

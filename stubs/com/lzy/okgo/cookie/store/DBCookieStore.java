/*
 * Stand-in for OkGo's DBCookieStore (com.lzy.net:okgo, served by no registry here): cookies kept
 * in an SQLite database of the app, so they outlive the process.
 */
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
 * One row a cookie, keyed by domain, path and name; a cookie that arrives expired removes its row.
 * Loading gives the unexpired cookies that match the url.
 */
public class DBCookieStore extends SQLiteOpenHelper implements CookieStore {

    private static final String TABLE = "cookie";

    public DBCookieStore(Context context) {
        super(context.getApplicationContext(), "okgo_cookie.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (domain TEXT, path TEXT, name TEXT, url TEXT,"
                + " cookie TEXT, PRIMARY KEY (domain, path, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = getWritableDatabase();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                db.delete(TABLE, "domain = ? AND path = ? AND name = ?",
                        new String[]{cookie.domain(), cookie.path(), cookie.name()});
            } else {
                ContentValues values = new ContentValues();
                values.put("domain", cookie.domain());
                values.put("path", cookie.path());
                values.put("name", cookie.name());
                values.put("url", url.toString());
                values.put("cookie", cookie.toString());
                db.replace(TABLE, null, values);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"url", "cookie"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Cookie cookie = Cookie.parse(HttpUrl.get(cursor.getString(0)), cursor.getString(1));
                if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()
                        && cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}

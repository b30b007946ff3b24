/*
 * Opens a version-1 SQLite database under the name passed in, with one user table holding a
 * customerId column, and reads its first row back as a map.
 */
package com.almebex.app.lib.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class SQLiteHandler extends SQLiteOpenHelper {

    public SQLiteHandler(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (customerId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only one
    }

    /**
     * The stored user's row keyed by column name; empty when no one is stored.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A null column list selects every column; only the first row is read, so with the table
        // as created the map holds at most the key customerId, and try-with-resources closes the
        // cursor.
        try (Cursor cursor = getReadableDatabase().query("user", null, null, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    user.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        }
        return user;
    }
}

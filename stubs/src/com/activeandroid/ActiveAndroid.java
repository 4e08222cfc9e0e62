/*
 * Stand-in for the ActiveAndroid ORM, which no registry here serves: keeps model rows in one
 * SQLite database through Android's own SQLite, a table per model class.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    static SQLiteDatabase database;

    public static void initialize(Context context) {
        // The database name is fixed and onCreate makes no tables; tables are created on first use
        // by Model.table, whereas ActiveAndroid creates its model tables when the database is
        // created.
        database = new SQLiteOpenHelper(context, "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}

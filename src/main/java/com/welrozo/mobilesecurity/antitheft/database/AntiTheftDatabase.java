package com.welrozo.mobilesecurity.antitheft.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The anti-theft command queue: commands received and whether their result was sent. */
public class AntiTheftDatabase {
    public static AntiTheftDatabase instance;
    public static SQLiteOpenHelper helper;

    public static synchronized void initializeInstance(SQLiteOpenHelper sqLiteOpenHelper) {
        if (instance == null) {
            instance = new AntiTheftDatabase();
            helper = sqLiteOpenHelper;
        }
    }

    public static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            super(context, "antitheft.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE command (_id INTEGER PRIMARY KEY AUTOINCREMENT, cmd_id TEXT, body TEXT, sent INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

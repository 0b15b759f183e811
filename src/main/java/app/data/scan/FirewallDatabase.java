package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.alrotec.SmsHistoryItem;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SMS firewall data: the whitelist (senders the firewall lets through) and the history of SMS the
 * server blocked for the user ("ha").
 */
public class FirewallDatabase {

    public static FirewallDatabase instance;
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;
    public AtomicInteger openCounter = new AtomicInteger(0);

    public static synchronized void init(SQLiteOpenHelper sqLiteOpenHelper) {
        if (instance == null) {
            instance = new FirewallDatabase();
            helper = sqLiteOpenHelper;
        }
    }

    public static synchronized FirewallDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException(FirewallDatabase.class.getSimpleName() + " is not initialized, call init(..) method first.");
        }
        return instance;
    }

    // Open database
    public synchronized SQLiteDatabase openDatabase() {
        if (openCounter.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    // Close database
    public synchronized void closeDatabase() {
        if (openCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

    // Whitelist numbers, in the order they were added
    public List<String> getWhitelist() {
        List<String> whitelist = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("whitelist", new String[]{"number"}, null, null, null, null, "_id ASC");
            while (cursor != null && cursor.moveToNext()) {
                whitelist.add(cursor.getString(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        closeDatabase();
        return whitelist;
    }

    // A number already listed is kept once
    public void addToWhitelist(String number) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("number", number);
        db.insertWithOnConflict("whitelist", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        closeDatabase();
    }

    public void clearWhitelist() {
        SQLiteDatabase db = openDatabase();
        db.delete("whitelist", "1", null);
        closeDatabase();
    }

    // One SMS the firewall blocked
    public void addHistory(String number, String content, long time) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("content", content);
        values.put("time", time);
        values.put("user", (String) PrefsStore.getValue("ha", ""));
        db.insert("history", null, values);
        closeDatabase();
    }

    // A page of the user's history, newest first
    public List<SmsHistoryItem> getHistory(int limit, int offset) {
        List<SmsHistoryItem> history = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("history", new String[]{"_id", "number", "content", "time"}, "user = ?",
                    new String[]{(String) PrefsStore.getValue("ha", "")}, null, null, "time DESC, _id DESC", offset + "," + limit);
            while (cursor != null && cursor.moveToNext()) {
                history.add(new SmsHistoryItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        closeDatabase();
        return history;
    }

    /**
     * Creates the whitelist and history tables
     */
    public static class FirewallDbHelper extends SQLiteOpenHelper {

        public FirewallDbHelper(Context context) {
            super(context, "SmsFirewall", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE whitelist(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT UNIQUE);");
            db.execSQL("CREATE TABLE history(_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, content TEXT, time INTEGER, user TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

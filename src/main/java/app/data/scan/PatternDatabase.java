package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The virus signatures the local scan matches against: PATTERN rows of a malicious package name
 * (type 1) or the md5 of a malicious APK or file (type 2), each with its virus name. Filled by
 * UpdateDBService from the server.
 */
public class PatternDatabase {
    public static final int TYPE_PACKAGE = 1;
    public static final int TYPE_HASH = 2;

    public static PatternDatabase instance;
    // Each instance keeps its own helper and open database, so one instance never closes another's.
    public SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public AtomicInteger mOpenCounter = new AtomicInteger(0);

    /** The context is the application's; the helper already holds it. */
    public static synchronized void init(Context context, SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new PatternDatabase();
            instance.helper = helper;
        }
    }

    public static synchronized PatternDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException(PatternDatabase.class.getSimpleName() + " is not initialized, call init(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

    /** The virus name of a package name or md5, or null when it matches no signature. */
    public String findVirus(int type, String pattern) {
        if (pattern == null) {
            return null;
        }
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("PATTERN", new String[]{"virus_name"}, "type = ? AND pattern = ?",
                    new String[]{String.valueOf(type), pattern.toLowerCase(java.util.Locale.US)}, null, null, null);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    /** Adds or renames one signature. */
    public void putPattern(SQLiteDatabase db, int type, String pattern, String virusName) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("pattern", pattern.toLowerCase(java.util.Locale.US));
        values.put("virus_name", virusName);
        db.insertWithOnConflict("PATTERN", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static class PatternDbHelper extends SQLiteOpenHelper {

        public PatternDbHelper(Context context) {
            super(context, "PatternDB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS PATTERN (type INTEGER NOT NULL, pattern TEXT NOT NULL,"
                    + " virus_name TEXT NOT NULL, PRIMARY KEY (type, pattern))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}

/*
 * Records backups as rows of a time and a type in a SQLite table, and lets callers add, retype,
 * delete and list them. The single instance comes from initialize and getInstance. Every operation
 * opens the shared connection through a reference counter and closes it afterwards, so the
 * database stays open while any caller is inside. Rows are keyed by time, so each time holds at
 * most one record.
 */
package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.VmsLog;

import sync.restore.view.RestoreRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holding backup time and backup type
 */
public class RestoreDb {

    public static final String LOG_TAG = "e";

    public static RestoreDb instance;
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;

    /**
     * Counts openDatabase calls minus close calls. The first open gets the writable database, and
     * the close that brings the count to zero shuts it.
     */
    public AtomicInteger mOpenCounter = new AtomicInteger(0);

    /**
     * Init
     */
    public static synchronized void initialize(RestoreDbHelper helper) {
        if (instance == null) {
            instance = new RestoreDb();
            RestoreDb.helper = helper;
        }
    }

    /**
     * Get instance
     */
    public static synchronized RestoreDb getInstance() {
        if (instance == null) {
            throw new IllegalStateException(RestoreDb.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    // Close database
    public synchronized void close() {
        if (mOpenCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

    // Insert backup record; a row of the same time takes the new type (local 1 + cloud 2 = 3)
    public void insertBackup(RestoreRecord restoreRecord) {
        SQLiteDatabase db = openDatabase();
        // CONFLICT_REPLACE removes an existing row with the same time before inserting. Storing a
        // second record for time 1000 therefore leaves a single row holding the newer values.
        db.insertWithOnConflict("Restore", null, restoreRecord.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        close();
    }

    // Update backup type
    public void updateType(String time, int autoBackup) {// Open
        SQLiteDatabase db = openDatabase();
        // Check open OK
        if (db == null || !db.isOpen()) {
            // The early return still calls close to undo the increment made by openDatabase.
            close();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", autoBackup);
        // The time arrives as text and is bound as an argument. Matching rows, at most one since
        // time is the key, take the new type; an unknown time changes nothing.
        db.update("Restore", values, "time = ? ", new String[]{time});
        close();
    }

    // Delete backup
    public boolean deleteBackup(String time) {
        // Open
        SQLiteDatabase db = openDatabase();
        // Check open OK
        if (db == null || !db.isOpen()) {
            close();
            return false;
        }
        long res = db.delete("Restore", "time = ? ", new String[]{time});

        close();
        // Returns true when a row was removed; a time with no record gives false.
        return res > 0;
    }

    /**
     * Get all backup records
     */
    public List<RestoreRecord> getBackups() {
        List<RestoreRecord> listBackup = new ArrayList<>();
        // Open
        SQLiteDatabase db = openDatabase();
        // Cursor
        Cursor cursor = null;
        try {
            // Query
            cursor = db.query("Restore", null, null, null, null, null, "time DESC");
            // The query sorts by time descending, so the largest time comes first. An empty table
            // yields an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column indexes are looked up by name on each row, so the result does not
                    // depend on column order.
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    RestoreRecord restoreRecord = new RestoreRecord(time, type);
                    listBackup.add(restoreRecord);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            // A failure mid-read is logged, and the records read so far are returned.
            VmsLog.logExceptionWithTag(LOG_TAG, ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        close();
        return listBackup;
    }

    // Open database
    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public static class RestoreDbHelper extends SQLiteOpenHelper {

        public RestoreDbHelper(Context context) {
            super(context, "backup_contact", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // time is an INTEGER PRIMARY KEY, so it doubles as the row id and must be unique.
            // onUpgrade does nothing, so this schema holds only for version 1.
            String restore = String.format("Create table if not exists %s (%s INTEGER PRIMARY KEY, %s INTEGER)", "Restore", "time", "type");
            db.execSQL(restore);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}

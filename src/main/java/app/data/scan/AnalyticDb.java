/*
 * Buffers analytic entries as text rows in a one-column SQLite table and returns them together as
 * a JSON array. A single instance is set up by initialize and fetched by getInstance. insert and
 * readAll each open the shared connection through a reference counter and release it afterwards.
 * Both openDatabase and close log the current count together with the caller's stack trace.
 */
package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util2.AppUtils;
import app.log.VmsLog;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

/**
 * Holds analytic data
 */
public class AnalyticDb {

    private static final String TABLE_NAME = "Analytic";

    private static final String COLUMN_NAME_DATA = "Data";

    /**
     * One text column named Data; readAll reads it as column 0.
     */
    public static final String CREATE_TABLE = String.format("CREATE TABLE %s ( %s text);", TABLE_NAME, COLUMN_NAME_DATA);

    public static final String TAG = AnalyticDb.class.getSimpleName();

    public static AnalyticDb instance;
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;
    public AtomicInteger mOpenCounter = new AtomicInteger(0);

    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new AnalyticDb();
            AnalyticDb.helper = helper;
        }
    }

    public static synchronized AnalyticDb getInstance() {

        if (instance == null) {
            throw new IllegalStateException(SpamDb.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    // Close database
    public synchronized void close() {
        if (mOpenCounter.decrementAndGet() == 0) {
            database.close();
        }
           // Logs on every close, including the one that shuts the connection, so the log shows
           // the count reaching 0.
           VmsLog.logDebugWithTag(TAG, "mOpenCounter : " + mOpenCounter.get() + "\n" + AppUtils.stackTraceToString(Thread.currentThread().getStackTrace()));
    }

    public void insert(String data) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_DATA, data);
        db.insert(TABLE_NAME, null, values);
        close();
    }

    public JSONArray readAll() {
        JSONArray array = new JSONArray();
        SQLiteDatabase db = openDatabase();

        Cursor cursor = null;
        try {
            // All columns are requested with no ordering, so entries come back in whatever order
            // SQLite returns them.
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String data = cursor.getString(0);
                    // Each row becomes one string element. An empty table gives an empty array,
                    // not null.
                    array.put(data);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            // After a read error, the rows collected so far are still returned.
            VmsLog.errorFormattedWithTag("Analytic", exception.toString() ) ;
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        close();
        return array;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the first opener fetches the writable database; later callers share it until the
        // count drops back to zero.
        if (mOpenCounter.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        VmsLog.logDebugWithTag(TAG, "mOpenCounter : " + mOpenCounter.get() + "\n" + AppUtils.stackTraceToString(Thread.currentThread().getStackTrace()));
        return database;
    }

    public static class AnalyticDbHelper extends SQLiteOpenHelper {

        public AnalyticDbHelper(Context context) {
            // The database file takes the table's name, Analytic, and stays at version 1 because
            // onUpgrade does nothing.
            super(context, TABLE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

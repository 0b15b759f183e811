/*
 * Keeps a table of known phone numbers in SQLite and answers whether a number is present. One
 * shared instance is set up by initialize with an open helper, after which getInstance returns it.
 * Each operation brackets its work between openDatabase and close, which share a counter: the
 * first open fetches the writable database and the last close shuts it. Numbers pass through
 * AppUtils.toLocalNumber both when stored and when looked up, so both sides compare in the same
 * form.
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

/**
 * Holds acquaintance numbers
 */
public class AcquaintanceDb {

    public static final String TAG = "a";
    public static AcquaintanceDb            instance;
    public static SQLiteOpenHelper          helper;
    public static SQLiteDatabase            database;
    /**
     * Counts openDatabase calls not yet matched by close, shared across threads, so the connection
     * stays open while any caller still holds it.
     */
    public        AtomicInteger             openCounter = new AtomicInteger(0);

    public static synchronized void initialize(SQLiteOpenHelper helper) {
        // Later calls are ignored, so the first helper passed stays in use.
        if (instance == null) {
            instance = new AcquaintanceDb();
            AcquaintanceDb.helper = helper;
        }
    }

    /**
     * Get instance
     */
    public static synchronized AcquaintanceDb getInstance() {

        if (instance == null) {
            throw new IllegalStateException(AcquaintanceDb.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    // Close database
    public synchronized void close() {

        // Only the close that brings the count to zero shuts the connection. With two callers
        // open, the first close leaves the count at 1 and the database open.
        if (openCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

    // Insert new number
    public void insertNumber(String numberString) {

        long time = System.currentTimeMillis();

        // Open
        SQLiteDatabase db = openDatabase();

        try {
            // Insert number
            ContentValues values = new ContentValues();

            // PhoneNumber is unique, so storing a number twice makes insert return -1 rather than
            // throw. The catch covers exceptions raised while building the row.
            values.put("PhoneNumber", AppUtils.toLocalNumber(numberString));

            // Insert
            db.insert("Acquaintance", null, values);

        } catch (Exception ex) {
            VmsLog.logExceptionWithTag(TAG, ex);
        }

        // Close
        close();

        // Logs the elapsed milliseconds of the whole insert, including the open and close.
        VmsLog.logDebugWithTag(TAG, "Time inserting : " + (System.currentTimeMillis() - time));
    }

    // Check isExistsThis number
    public boolean containsNumber(String numberString) {

        // Open
        SQLiteDatabase db = openDatabase();

        // Convert to local number
        numberString = AppUtils.toLocalNumber(numberString);

        // Cursor
        Cursor cursor = null;

        boolean isExist = false;

        try {

            cursor = db.query("Acquaintance", new String[]{"PhoneNumber"}, "PhoneNumber = ?", new String[]{numberString}, null, null, null);

            // Any row means the number exists; the unique column allows at most one.
            if (cursor != null && cursor.moveToFirst()) {
                isExist = true;
            }

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        // Close
        close();

        return isExist;
    }

    // Open database
    public synchronized SQLiteDatabase openDatabase() {

        // Only the first opener asks the helper for the database; later callers reuse the shared
        // handle.
        if (openCounter.incrementAndGet() == 1)

            database = helper.getWritableDatabase();

        return database;
    }

    public static class AcquaintanceDbHelper extends SQLiteOpenHelper {

        public AcquaintanceDbHelper(Context context) {
            super(context, "AcquaintanceDB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Version 1 schema. onUpgrade is empty, so raising the version would not change these
            // tables.
            db.execSQL("CREATE TABLE Acquaintance(PhoneNumber text unique);" );
            db.execSQL("CREATE INDEX PhoneNumber_index ON Acquaintance(PhoneNumber);");
            db.execSQL("CREATE TABLE ReportSms ( _id text PRIMARY KEY);");
            db.execSQL("CREATE INDEX ReportSmsIndex ON Acquaintance(PhoneNumber);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

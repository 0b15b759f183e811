/*
 * Keeps spam records and typed number lists in SQLite. The Spam table holds received items tagged
 * with a user value and a reported flag, and the BlackList table holds numbers grouped by an
 * integer type. A single instance is set up by initialize and returned by getInstance. Each method
 * opens the shared connection through openDatabase and releases it with close; the two share a
 * reference counter and log it with a stack trace. The nested helper builds the version 1 tables
 * and then runs the upgrade steps, so new and upgraded installs end with the same columns.
 */
package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util2.AppUtils;
import app.cache.model.CacheRecord;
import app.log.VmsLog;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hold Spam data
 */
public class SpamDb {

    public static final String TAG = "d";
    public static SpamDb                    instance;
    public static SQLiteOpenHelper          helper;
    public static SQLiteDatabase            database;
    /**
     * Counts opens minus closes. The first open gets the writable database, and the close that
     * brings the count to zero shuts it, so the connection stays open while any caller holds it.
     */
    public        AtomicInteger             openCounter = new AtomicInteger(0);

    public static String getTag() {
        return TAG;
    }

    public static synchronized void initialize(SQLiteOpenHelper sqLiteOpenHelper) {
        if (instance == null) {
            instance = new SpamDb();
            helper = sqLiteOpenHelper;
        }
    }

    public static synchronized SpamDb getInstance() {
        if (instance == null) {
            throw new IllegalStateException(SpamDb.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized void close() {

        if (openCounter.decrementAndGet() == 0) {
            database.close();
        }

        VmsLog.logDebugWithTag(TAG, "mOpenCounter : " + openCounter.get() + "\n" + AppUtils.stackTraceToString(Thread.currentThread().getStackTrace()));
    }


    // Open database
    public synchronized SQLiteDatabase openDatabase() {

        if (openCounter.incrementAndGet() == 1)

            database = helper.getWritableDatabase();

        VmsLog.logDebugWithTag(TAG, "mOpenCounter : " + openCounter.get() + "\n" + AppUtils.stackTraceToString(Thread.currentThread().getStackTrace()));
        return database;
    }


    // Add black list
    public void addBlackNumbers(String strBlacknumbers, int type) throws JSONException {

        // Remove old black list
        removeBlackListByType(type);

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen()) {
            close();
            return;
        }

        // By this point every entry of this type is already deleted through its own open and
        // close. The JSON string therefore replaces the whole list, and if it fails to parse, the
        // type is left empty and JSONException propagates.
        JSONArray objects = new JSONArray(strBlacknumbers);

        // Json array
        for (int i = 0; i < objects.length(); ++i) {

            // Insert number
            ContentValues values = new ContentValues();

            // Each array element, for example "111" in ["111","222"], becomes one BlackList row
            // with the given type.
            values.put("number", objects.getString(i));
            values.put("type", type);

            // Insert
            db.insert("BlackList", null, values);
        }

        // Close
        close();
    }

    // Insert spam record
    public boolean insertSpam(CacheRecord incomingAlert) {

        boolean isInsertOk = false;

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen()) {
            return false;
        }

        // Insert number
        ContentValues values = new ContentValues();

        // Field mapping: key goes to user, title to address, url to content, createdAt to time and
        // expired to reported.
        values.put("user", incomingAlert.key);
        values.put("address", incomingAlert.title);
        values.put("content", incomingAlert.url);
        values.put("time", incomingAlert.createdAt);
        values.put("reported", incomingAlert.expired);

        // Insert
        long res = db.insert("Spam", null, values);

        // insert returns the new row id or -1 on failure, so only a positive id counts as success.
        if (res > 0) {
            isInsertOk = true;
        }

        // Close
        close();

        return isInsertOk;
    }

    // Mark a number was reported
    public boolean markReported(String numberString) {

        boolean isMarkOK = false;

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen()) {
            return false;
        }

        // Reported flag
        ContentValues values = new ContentValues();

        values.put("reported", 1);

        // Update
        long res = db.update("Spam", values, String.format("%s = ?", "address"), new String[]{String.valueOf(numberString)});

        // Every Spam row with that address gets reported = 1. The result is true when at least one
        // row changed.
        if (res > 0) {
            isMarkOK = true;
        }

        // Close
        close();

        return isMarkOK;
    }

    // Move a number to the list of the new type (-1 blacklist, 1 whitelist)
    public void updateSpamType(String address, int type) {

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen()) {
            return;
        }

        // New type
        ContentValues values = new ContentValues();

        // Every BlackList row holding this number switches to the new type. Other numbers are
        // untouched, and a number not in the table changes nothing.
        values.put("type", type);

        // Update
        db.update("BlackList", values, "number = ? ", new String[]{address});

        // Close
        close();
    }

    // Delete a spam record by id
    public boolean deleteSpam(long alertId) {

        boolean isDeleteOK = false;

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db != null && db.isOpen()) {

            // Delete
            long res = db.delete("Spam", String.format("%s = ?", "_id"), new String[]{String.valueOf(alertId)});

            // Deletes by primary key, so at most one row goes. close runs whether or not the open
            // check passed.
            if (res > 0)

                isDeleteOK = true;
        }

        close();

        return isDeleteOK;
    }

    // Add black list
    public boolean addBlackNumber(String numberString, int type) {

        boolean isInsertOk = false;

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen())
            return false;

        // Insert number
        ContentValues values = new ContentValues();

        // BlackList has no unique constraint, so adding the same number twice stores two rows.
        values.put("number", numberString);
        values.put("type", type);

        // Insert
        long res = db.insert("BlackList", null, values);

        if (res > 0)
            isInsertOk = true;

        // Close
        close();

        return isInsertOk;
    }

    // Check is type of black list
    public int getBlackListType(String numberString) {

        // Stays -100 when the database is not open or the query throws.
        int typeValue = -100;

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen()) {

            close();

            return typeValue;
        }

        // Cursor
        Cursor cursor = null;

        try {

            // Query
            cursor = db.query("BlackList", new String[]{"type"}, "number = ?", new String[]{numberString}, null, null, null);

            // A match returns the stored type of the first row. No match returns the cursor's row
            // count, which is 0.
            if (cursor != null && cursor.moveToFirst()) {

                // Read column index
                typeValue = cursor.getInt(0);

            } else
                typeValue = cursor.getCount();

        } catch (Exception ex) {
        } finally {

            if (cursor != null)
                cursor.close();
        }

        // Close
        close();

        return typeValue;
    }

    // Remove black list by type
    public void removeBlackListByType(int type) {

        // Open
        SQLiteDatabase db = openDatabase();

        // Check open OK
        if (db == null || !db.isOpen()) {
            return;
        }

        // Delete
        db.delete("BlackList", "type = ?", new String[]{String.valueOf(type)});

        // Close
        close();
    }

    // Get black list
    public ArrayList<String> getBlackNumbers(int type) {

        // Result
        ArrayList<String> blackList = new ArrayList<String>();

        // Open
        SQLiteDatabase db = openDatabase();

        // Cursor
        Cursor cursor = null;

        // Returns the numbers of one type in _id order, or an empty list when none match.
        try {
            // Query
            cursor = db.query("BlackList", new String[]{"number"}, "type = ?", new String[]{String.valueOf(type)}, null, null, "_id ASC");

            if (cursor != null && cursor.moveToFirst()) {

                do {

                    blackList.add(cursor.getString(0));

                } while (cursor.moveToNext());
            }

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        // Close
        close();

        return blackList;
    }

    /**
     * get list of spams record
     *
     * @param numbersIncoming use to load all spam for all sim contains in list
     */
    public List<CacheRecord> getSpamPage(String numbersIncoming, int type, int page) {
        // Result
        List<CacheRecord> spams = new ArrayList<>();
        // Open
        SQLiteDatabase db = openDatabase();
        // Cursor
        Cursor cursor = null;
        String address = "Spam".concat(".").concat("address");
        String spamAddress = "BlackList".concat(".").concat("number");

        try {
            // Selects Spam rows that match two conditions, newest time first. The address must be
            // in BlackList under any type or absent from numbersIncoming, and user must equal the
            // stored key. numbersIncoming goes into the SQL text as-is, so it must already be a
            // parenthesized list such as ('111','222'). type fills LIMIT and page fills OFFSET, so
            // type 20 and page 40 return rows 41–60 of that order.
            String sqlQuery = String.format(Locale.US, "SELECT * FROM %s WHERE (%s IN (SELECT %s FROM %s) OR %s NOT IN %s) AND %s = ? ORDER BY %s DESC" + " LIMIT %d OFFSET %d",
                    "Spam",
                    address,
                    spamAddress,

                    "BlackList",

                    address,//Spam.address
                    numbersIncoming,
                    "Spam".concat(".").concat("user"),
                    "Spam".concat(".").concat("time"),
                    type,
                    page);

            // The user filter takes the string stored under preference "ha", defaulting to "_";
            // the upgrade step uses the same lookup for the user column default.
            String key = (String) PrefsStore.getValue("ha", (Object) "_");
            cursor = db.rawQuery(sqlQuery, new String[]{key});

            if (cursor != null && cursor.moveToFirst()) {

                // Common column index
                int columnIndexId = cursor.getColumnIndex("_id");
                // Indexes are looked up once and reused for every row. The user column comes back
                // in SELECT * but is not copied into CacheRecord.
                int columnIndexAddress = cursor.getColumnIndex("address");
                int columnIndexContent = cursor.getColumnIndex("content");
                int columnIndexTime = cursor.getColumnIndex("time");
                int columnIndexReported = cursor.getColumnIndex("reported");

                do {

                    String addressString = cursor.getString(columnIndexAddress);

                    long alertId = cursor.getLong(columnIndexId);

                    String content = cursor.getString(columnIndexContent);

                    long time = cursor.getLong(columnIndexTime);

                    // Only a stored value of 1 counts as reported.
                    boolean reported = cursor.getInt(columnIndexReported) == 1;

                    spams.add(new CacheRecord(alertId, addressString, content, time, reported));

                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {

            VmsLog.logExceptionWithTag(TAG, ex);

        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        close();
        return spams;
    }


    /**
     * Creates and upgrades the spam database
     */
    public static class SpamDbHelper extends SQLiteOpenHelper {

        public SpamDbHelper(Context context) {
            // Version 2. When the installed version is lower, onUpgrade runs the steps from that
            // version onward.
            super(context, "Antispam", null, 2);
        }


        @Override
        public void onCreate(SQLiteDatabase database) {

            // These are the version 1 tables; the upgrade step below adds the user column.
            database.execSQL("CREATE TABLE Spam(_id INTEGER PRIMARY KEY AUTOINCREMENT, address text, content text, reported integer,time integer);");
            database.execSQL("CREATE TABLE BlackList(_id INTEGER , number TEXT , type INTEGER NOT NULL);");

            int oldVersion = 1;
            int newVersion = 2;
            // Running onUpgrade(1, 2) here gives a fresh database the same columns as one upgraded
            // from version 1.
            onUpgrade(database,oldVersion,newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            VmsLog.logDebugWithTag(TAG,  "onUpgrade " + oldVersion + " -> " + newVersion);
            // Each pass moves the schema from version to version + 1, so going from 1 to 2 runs
            // case 1 once. Versions with no case add nothing.
            for (int version = oldVersion; version < newVersion; version++) {
                VmsLog.logDebugWithTag(TAG, "onUpgrade alert version : " + version);
                switch (version) {
                    case 1:
                        String key = (String) PrefsStore.getValue("ha", (Object) "_");
                        // Adds the user column to Spam with the stored preference value as its
                        // default. Rows that existed before the upgrade get that user, so they
                        // match getSpamPage's filter while the preference stays the same.
                        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s DEFAULT %s", "Spam", "user", key));
                        break;
                }
            }


        }
    }
}

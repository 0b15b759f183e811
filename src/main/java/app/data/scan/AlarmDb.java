/*
 * Stores one alarm schedule per alarm type in a SQLite table and maps rows to AlarmSchedule
 * objects. The single instance is created once by initialize and handed out by getInstance.
 * getAlarm and insertAlarm each open the shared connection through a reference counter and close
 * it when done, so the database is shut only when no caller still holds it. The nested helper
 * creates the table and, on any version change, drops and recreates it.
 */
package app.data.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.alarm.schedule.AlarmSchedule;

import java.util.concurrent.atomic.AtomicInteger;

public class AlarmDb {

    private static final String ALARM_TABLE="alarm";

    private static final String LOG_TAG = AlarmDb.class.getSimpleName();

    public static AlarmDb instance;
    public static SQLiteOpenHelper helper;
    public static SQLiteDatabase database;

    /**
     * Counts openDatabase calls minus close calls. The first open gets the writable database, and
     * the close that returns the count to zero shuts it.
     */
    public AtomicInteger mOpenCounter = new AtomicInteger(0);

    /**
     * Init
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new AlarmDb();
            AlarmDb.helper = helper;
        }
    }

    /**
     * Get instance
     */
    public static synchronized AlarmDb getInstance() {
        if (instance == null) {
            throw new IllegalStateException(SpamDb.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    // Close database
    public synchronized void close() {
        if (mOpenCounter.decrementAndGet() == 0) {
            database.close();
        }
    }

    // Get alarm by type
    public AlarmSchedule getAlarm(int type) {
        SQLiteDatabase db = openDatabase();
        // type is an int, so concatenation yields a selection such as type=3. The column order
        // here fixes the indexes 0–2 read below.
        Cursor cursor = db.query(ALARM_TABLE, new String[]{"alarm_active", "alarm_hour_in_minute", "alarm_days"}, "type=" + type, null, null, null, null);
        AlarmSchedule alarmSchedule = null;
        // When no row exists for the type, the method returns null.
        if (cursor.moveToFirst()) {
            alarmSchedule = new AlarmSchedule();
            alarmSchedule.type = type;
            // alarm_active stored as 1 reads as enabled; any other value reads as disabled.
            alarmSchedule.enabled = cursor.getInt(0) == 1 ? true : false;
            // The time column is read back as a string for setTime; the insert side writes
            // param.formatTime() into it.
            alarmSchedule.setTime(cursor.getString(1));
            alarmSchedule.setDaysMask(cursor.getInt(2));
        }
        cursor.close();
        close();
        return alarmSchedule;
    }

    public final long insertAlarm(AlarmSchedule param) {
        long id = -1;
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("type", param.type);
            values.put("alarm_active", param.enabled);
            values.put("alarm_hour_in_minute", param.formatTime());
            values.put("alarm_days", param.daysMask);
            // insertOrThrow throws instead of returning -1, and type is UNIQUE. A second alarm for
            // an existing type therefore lands in the catch, and the method returns -1.
            id = db.insertOrThrow(ALARM_TABLE, null, values);
        } catch (Exception ex) {
            id = -1;
            Log.e("AlarmDBHelper", "insert error");
        } finally {
            if (db != null) {
                close();
            }
        }
        return id;
    }

    // Open database
    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Helper for the alarm table
     */
    public static class AlarmDbHelper extends SQLiteOpenHelper {

        public AlarmDbHelper(Context context) {
            super(context, "ScheduleConfig", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + ALARM_TABLE + " (" +
                    " _id INTEGER primary key autoincrement," +
                    " type INTEGER NOT NULL UNIQUE," +
                    " alarm_active INTEGER NOT NULL," +
                    " alarm_hour_in_minute INTEGER NOT NULL," +
                    " alarm_days INTEGER NOT NULL" +
                    ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change discards every stored alarm; the table is rebuilt empty with the
            // same schema as in onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + ALARM_TABLE);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + ALARM_TABLE + " (" +
                    " _id INTEGER primary key autoincrement," +
                    " type INTEGER NOT NULL UNIQUE," +
                    " alarm_active INTEGER NOT NULL," +
                    " alarm_hour_in_minute INTEGER NOT NULL," +
                    " alarm_days INTEGER NOT NULL" +
                    ")");
        }
    }
}

package app.scan;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util2.AppUtils;
import app.data.scan.NewsDatabase;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.MSApplication;

import java.io.File;

/**
 * {@link java.lang.Runnable} implementation that loads news to the database and takes care
 * of news db migrations.
 */
public class NewsMigrationTask implements Runnable {

    /* instance of the application */
    public final MSApplication application;

    /**
     * Constructor.
     *
     * @param application the instance of the application
     */
    public NewsMigrationTask(final MSApplication application) {
        this.application = application;
    }

    /**
     * Steps run in order: cache assets, insert default news, convert old second-based times once,
     * then copy rows from the old database file.
     */
    @Override
    public void run() {
        /* copy needed assets from the assets folder to the cache directory */
        AppUtils.copyAssetsToCache(
                application.getApplicationContext(),
                "web/security_center/ic_call_fake.png",
                "web/security_center/ic_eavesdrop.png",
                "web/security_center/ic_location_tracking.png",
                "web/security_center/ic_other.png",
                "web/security_center/ic_shots_cam.png",
                "web/security_center/ic_vulnerability.png"
        );

        /* load default news to the database */
        NewsDatabase.getInstance().insertDefaultNews(application.getApplicationContext());

        /* migrate the value for the time column from seconds to milliseconds */
        if (!(Boolean) PrefsStore.getValue("quq", false)) {
            NewsDatabase db = NewsDatabase.getInstance();
            SQLiteDatabase database = db.acquire();

            Cursor cursor = null;

            try {
                // Rows whose time is below 10^12 are taken to be seconds, e.g. 1,500,000,000
                // becomes 1,500,000,000,000 milliseconds.
                cursor = database.query(
                        "NewsAndAlerts",
                        new String[]{"_id", "time"},
                        "time < ?",
                        new String[]{String.valueOf(Math.pow(10.0, 12.0))},
                        null, null, null
                );

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        long time = cursor.getLong(1);

                        time *= 1000;

                        ContentValues values = new ContentValues();
                        values.put("time", time);

                        String whereClause = "_id = ? ";
                        String[] whereArgs = new String[]{String.valueOf(id)};

                        database.update("NewsAndAlerts", values, whereClause, whereArgs);
                    } while (cursor.moveToNext());

                    // Set only when at least one row matched; an empty result leaves "quq" false,
                    // so this query runs again on the next start.
                    PrefsStore.storeValue("quq", true);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Released only after the cursor is closed in the finally block.
            db.release();
        }

        /* migrate the database from the old database file location to the new one */
        NewsDatabase db = NewsDatabase.getInstance();
        SQLiteDatabase database = db.acquire();

        File dbFile = new File(database.getPath());
        db.release();
        File parentDir = dbFile.getParentFile();

        // The old file is looked up in the same directory as the current database file.
        File oldDb = new File(parentDir, "security_centerv2");

        if (oldDb.exists()) {
            // The same instance as the one acquired above; rows copied below land in the current
            // news database.
            SQLiteDatabase destinationDb = db.acquire();
            SQLiteDatabase sourceDb = SQLiteDatabase.openDatabase(
                    oldDb.getPath(), null, SQLiteDatabase.OPEN_READONLY
            );
            // Rows whose user is "default_user" are not copied.
            String selection = "user != ?";
            String[] selArgs = new String[]{"default_user"};

            Cursor sourceCursor = null;

            try {
                destinationDb.beginTransaction();
                sourceCursor = sourceDb.query(
                        "NewsAndAlerts", null, selection, selArgs, null, null, null
                );

                // The old file and its journal are deleted only after every row is copied; an
                // empty result or any exception keeps the file, so the copy is attempted again
                // next run.
                if (sourceCursor != null && sourceCursor.moveToFirst()) {
                    do {
                        String title = sourceCursor.getString(
                                sourceCursor.getColumnIndex("title")
                        );
                        String shortDescription = sourceCursor.getString(
                                sourceCursor.getColumnIndex("short_description")
                        );
                        long time = sourceCursor.getLong(
                                sourceCursor.getColumnIndex("time")
                        );
                        String thumbnail = sourceCursor.getString(
                                sourceCursor.getColumnIndex("thumbnail")
                        );
                        int type = sourceCursor.getInt(
                                sourceCursor.getColumnIndex("type")
                        );
                        String webContent = sourceCursor.getString(
                                sourceCursor.getColumnIndex("web_content")
                        );
                        int isRead = sourceCursor.getInt(
                                sourceCursor.getColumnIndex("is_read")
                        );
                        long serverAlertId = sourceCursor.getLong(
                                sourceCursor.getColumnIndex("server_alert_id")
                        );
                        long alertType = sourceCursor.getLong(
                                sourceCursor.getColumnIndex("alert_type")
                        );
                        int alertPriority = sourceCursor.getInt(
                                sourceCursor.getColumnIndex("alert_piority")
                        );
                        long alertExpireTime = sourceCursor.getLong(
                                sourceCursor.getColumnIndex("alert_expire_time")
                        );
                        long alertTime = sourceCursor.getLong(
                                sourceCursor.getColumnIndex("alert_time")
                        );
                        String user = sourceCursor.getString(
                                sourceCursor.getColumnIndex("user")
                        );
                        long serverNewsId = sourceCursor.getLong(
                                sourceCursor.getColumnIndex("server_news_id")
                        );
                        int isDeleted = sourceCursor.getInt(
                                sourceCursor.getColumnIndex("is_deleted")
                        );

                        // Copied rows missed the "quq" pass, which only touched the current
                        // database, so each one gets the same seconds check here.
                        if (time < Math.pow(10.0, 12.0)) {
                            time *= 1000;
                        }

                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        values.put("short_description", shortDescription);
                        values.put("time", time);
                        values.put("thumbnail", thumbnail);
                        values.put("type", type);
                        values.put("web_content", webContent);
                        values.put("is_read", isRead);
                        values.put("server_alert_id", serverAlertId);
                        values.put("alert_type", alertType);
                        values.put("alert_piority", alertPriority);
                        values.put("alert_expire_time", alertExpireTime);
                        values.put("alert_time", alertTime);
                        values.put("user", user);
                        values.put("server_news_id", serverNewsId);
                        values.put("is_deleted", isDeleted);

                        // _id is not carried over; every other listed column is copied as read.
                        destinationDb.insertOrThrow("NewsAndAlerts", null, values);
                    } while (sourceCursor.moveToNext());

                    destinationDb.setTransactionSuccessful();
                    destinationDb.endTransaction();

                    /* delete the old database file */
                    oldDb.delete();
                    File dbJournal = new File(parentDir, "security_centerv2-journal");
                    dbJournal.delete();
                }
            } catch (Exception e) {
                /* do nothing */
            } finally {
                if (destinationDb.inTransaction()) {
                    destinationDb.endTransaction();
                }

                if (sourceCursor != null) {
                    sourceCursor.close();
                }

                if (sourceDb != null) {
                    sourceDb.close();
                }
            }

            // Released after the source cursor and database are closed, whether or not the copy
            // succeeded.
            db.release();
        }
    }
}

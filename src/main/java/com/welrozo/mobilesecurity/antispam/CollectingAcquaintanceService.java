/*
 * Fills the Acquaintance table with phone numbers from three sources: the device's sent SMS, its
 * contacts that have a phone number, and a bundled asset read line by line. SMS addresses and
 * contact numbers pass through AppUtils.toLocalNumber before insert, while asset lines are stored
 * as they stand. Each loader takes an open database, begins a transaction, and marks it successful
 * and ends it in its finally block, so rows inserted before a failure are committed rather than
 * rolled back. The SMS and contact queries only read rows newer than lastCollectTime.
 * onStartCommand either answers a status request with the collecting flag or starts a
 * CollectThread that is given this service.
 */
package com.welrozo.mobilesecurity.antispam;

import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.util2.AppUtils;
import app.sms.CollectThread;

import app.log.TaggedLogger;
import app.log.VmsLog;

import com.welrozo.mobilesecurity.antimalware.PackageReceiverService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class CollectingAcquaintanceService extends Service {

    public TaggedLogger logger;
    /**
     * Lower bound, in epoch milliseconds, for the sent-SMS date filter and the contact
     * last-updated filter; at its initial 0, every sent message and every contact with a number is
     * read.
     */
    public long lastCollectTime = 0;
    /**
     * Set to the application context on each onStartCommand; loadViettelNumbers reads assets
     * through it, so it is null until the service has been started once.
     */
    public Context context;
    /**
     * Returned as the status extra when a status request arrives; no method in this class changes
     * it.
     */
    public AtomicBoolean collecting = new AtomicBoolean(false);
    public static final String logTag = CollectingAcquaintanceService.class.getSimpleName();

    public CollectingAcquaintanceService() {
        logger = new TaggedLogger("Acquaintance", CollectingAcquaintanceService.class.getSimpleName());
    }

    /**
     * Inserts one PhoneNumber row per returned sent message, read by column position 0 to 4. The
     * projection packs DISTINCT and all five columns into one string, so the query's select list
     * starts with DISTINCT. Type 2 is the platform SMS provider's sent-message type.
     */
    public void collectSms(SQLiteDatabase database) {
        database.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = getContentResolver()
                    .query(Uri.parse("content://sms"), new String[]{"DISTINCT address, type, date_sent, date, body "},
                            "type = ? AND date > ?", new String[]{"2", String.valueOf(lastCollectTime)}, null);
            // moveToFirst returns false on an empty result, so the do-while body runs only when at
            // least one row exists.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String address = cursor.getString(0);
                    int type = cursor.getInt(1);
                    long dateSent = cursor.getLong(2);
                    long date = cursor.getLong(3);
                    String body = cursor.getString(4);
                    String number = AppUtils.toLocalNumber(address);
                    logger.info("LastCollected %s, Number %s, type %d, data_sent %s, date %s, body %s", lastCollectTime, number, type, dateSent, date, body);
                    ContentValues values = new ContentValues();
                    values.put("PhoneNumber", number);
                    // Only the normalised number is stored; the other columns read above feed only
                    // the log line.
                    database.insert("Acquaintance", null, values);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any error, including a failed query, is only logged at debug level, and the finally
            // block still commits what was inserted.
            logger.debug(e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            // Runs even after an exception. endTransaction must follow so the transaction begun
            // above is closed.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * For each contact with a number updated after lastCollectTime, a second query fetches that
     * contact's phone numbers by contact id. Each number is normalised and inserted. One Phone
     * cursor is opened and closed per contact.
     */
    public void collectContacts(SQLiteDatabase database) {
        Cursor phones = null;
        Cursor cursor = null;
        ContentResolver cr = this.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP,
        };
        // HAS_PHONE_NUMBER != 0 drops contacts without a number before any per-contact Phone query
        // is made.
        String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + " != ? AND " + ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " > ?";
        String[] selectionArgs = new String[]{"0", String.valueOf(lastCollectTime)};
        try {
            database.beginTransaction();
            cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null) {
                // Used only for log output. The pattern uses hh, so times print on a 12-hour clock
                // with no AM/PM marker.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy hh:mm:ss", Locale.US);
                logger.info("list : from " + sdf.format(new Date(lastCollectTime)));
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String displayName = cursor.getString(1);
                    long lastUpdatedTimestamp = cursor.getLong(2);
                    phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ", new String[]{String.valueOf(id)}, null);
                    if (phones != null) {
                        while (phones.moveToNext()) {
                            String number = phones.getString(0);
                            number = AppUtils.toLocalNumber(number);
                            ContentValues values = new ContentValues();
                            values.put("PhoneNumber", number);
                            // CONFLICT_IGNORE skips a row that violates a table constraint instead
                            // of failing the insert or the transaction.
                            database.insertWithOnConflict("Acquaintance", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                            logger.info("id : " + id + ", displayName : " + displayName + "," + number + ", lastUpdatedTimestamp : " + sdf.format(new Date(lastUpdatedTimestamp)));
                        }
                    }
                    phones.close();
                }
            }
        } catch (Exception e) {
            // Errors are logged under this class's tag, and the finally block still commits the
            // rows already inserted.
            VmsLog.logExceptionWithTag(logTag, e);
        } finally {
            if (cursor != null)
                cursor.close();
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Inserts every non-empty line of the bundled asset verbatim as a PhoneNumber, whatever the
     * file's format, without the toLocalNumber conversion. Requires context, which onStartCommand
     * sets.
     */
    public void loadViettelNumbers(SQLiteDatabase database) {
        database.beginTransaction();
        try {
            InputStreamReader is = new InputStreamReader(context.getAssets().open("viettel_number.json"));
            BufferedReader reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                // TextUtils.isEmpty is true only for an empty line, so a line holding only spaces
                // is still inserted.
                if (TextUtils.isEmpty(line))
                    continue;

                ContentValues values = new ContentValues();
                values.put("PhoneNumber", line);
                database.insertWithOnConflict("Acquaintance", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            is.close();
            reader.close();
        } catch (IOException e) {
            // Only IOException is caught here; the finally block commits whatever lines were
            // inserted before it.
            e.printStackTrace();
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Hands this service to a new CollectThread and starts it, so onStartCommand returns without
     * waiting for collection.
     */
    public void startCollectThread() {
        Thread t = new CollectThread(this);
        t.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; callers use start intents and get answers through a local
        // broadcast.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On API level 26 and above, PackageReceiverService.startForegroundNotification is called
        // before any other work in this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PackageReceiverService.startForegroundNotification(getApplicationContext(), this);
        context = getApplicationContext();
        // A status request only broadcasts the collecting flag and starts nothing. Any other
        // intent, or a null one, starts a new CollectThread, and this method does not check
        // collecting first.
        if (intent != null && "ACTION_GET_STATUS".equals(intent.getAction())) {
            Intent finishIntent = new Intent("com.welrozo.mobilesecurity.ACTION_FINISH_COLLECT_ACCQUAINTANCE");
            finishIntent.putExtra("status", collecting.get());
            LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
        } else {
            startCollectThread();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // resume collection.
        return Service.START_NOT_STICKY;
    }
}

package com.welrozo.mobilesecurity.antispam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;

import com.welrozo.mobilesecurity.IntervalWorkingService;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.scan.AcquaintanceDb;

/** A21: the people the user knows are collected, so the server's suspected spam from them is not shown. */
@RunWith(RobolectricTestRunner.class)
public class AcquaintanceTest {
    Phone phone;

    @Before
    public void setUp() throws Exception {
        ContactsTestbed.setUp();
        ContactsTestbed.registerLocally();
        AcquaintanceDb.instance = null;
        AcquaintanceDb.initialize(new AcquaintanceDb.AcquaintanceDbHelper(ContactsTestbed.app));
        phone = Robolectric.setupContentProvider(Phone.class, "sms");
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY).db = phone.db;
    }

    /** The daily midnight work starts the collection; Android runs it. */
    static List<Intent> collect() throws Exception {
        List<Intent> finished = new ArrayList<>();
        LocalBroadcastManager.getInstance(ContactsTestbed.app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context c, Intent i) {
                finished.add(i);
            }
        }, new IntentFilter("com.welrozo.mobilesecurity.ACTION_FINISH_COLLECT_ACCQUAINTANCE"));
        Robolectric.buildService(IntervalWorkingService.class).create().get().onHandleIntent(new Intent());
        Intent intent;
        do {
            intent = shadowOf(ContactsTestbed.app).getNextStartedService();
        } while (!CollectingAcquaintanceService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(CollectingAcquaintanceService.class, intent).create().startCommand(0, 1);
        ContactsTestbed.until(() -> !finished.isEmpty());
        return finished;
    }

    @Test
    public void contactsTextedNumbersAndCarrierNumbersAreCollected() throws Exception {
        phone.db.execSQL("INSERT INTO contacts VALUES (1, 'Mom', 1, 1000)");
        phone.db.execSQL("INSERT INTO phones VALUES (1, '+84 912 000 111')");
        phone.db.execSQL("INSERT INTO sms VALUES ('+84987000222', 2, 0, 1000, 'hi')");
        phone.db.execSQL("INSERT INTO sms VALUES ('0977000333', 1, 0, 1000, 'win a prize')");
        assertEquals(1, collect().size());
        AcquaintanceDb known = AcquaintanceDb.getInstance();
        assertTrue(known.containsNumber("0912000111"));
        assertTrue(known.containsNumber("84987000222"));
        assertTrue(known.containsNumber("18008098"));
        assertFalse(known.containsNumber("0977000333"));
    }

    /** The phone's SMS store (authority sms) and contacts (contacts and phones), in one SQLite database. */
    public static class Phone extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (address, type INTEGER, date_sent INTEGER, date INTEGER, body)");
            db.execSQL("CREATE TABLE contacts (_id INTEGER, display_name, has_phone_number INTEGER, contact_last_updated_timestamp INTEGER)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = "sms".equals(uri.getAuthority()) ? "sms" : uri.getPath().startsWith("/contacts") ? "contacts" : "phones";
            return db.query(table, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}

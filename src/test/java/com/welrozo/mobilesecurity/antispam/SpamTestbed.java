package com.welrozo.mobilesecurity.antispam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import app.context.LocaleHelper;
import app.data.scan.AcquaintanceDb;
import app.data.scan.FirewallDatabase;
import app.data.scan.SpamDb;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;
import com.welrozo.mobilesecurity.synccontact.ContactsTestbed;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;
import com.welrozo.mobilesecurity.ui.MSActivity;
import com.welrozo.mobilesecurity.IncomingSms;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** What the spam tests share: a paid user registered on the stand-in, the area's databases, the phone's SMS store. */
public final class SpamTestbed {
    public static PhoneSms sms;

    public static void setUp() throws Exception {
        ContactsTestbed.setUp();
        SpamDb.instance = null;
        SpamDb.initialize(new SpamDb.SpamDbHelper(ContactsTestbed.app));
        FirewallDatabase.instance = null;
        FirewallDatabase.init(new FirewallDatabase.FirewallDbHelper(ContactsTestbed.app));
        AcquaintanceDb.instance = null;
        AcquaintanceDb.initialize(new AcquaintanceDb.AcquaintanceDbHelper(ContactsTestbed.app));
        sms = Robolectric.setupContentProvider(PhoneSms.class, "sms");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StandInServer.start();
        ContactsTestbed.register();
        PrefsStore.storeValue("fd", MSTelephony.getImei(ContactsTestbed.app));
        IncomingSms.licenceBought(ContactsTestbed.app);
        PrefsStore.storeValue("show_policy", 1);
        PrefsStore.storeValue("dr", true);
        LocaleHelper.saveStoredOperator(ContactsTestbed.app, "VN");
    }

    /** The anti-spam screen, opened as the drawer and the notification open it. */
    public static AntiSpamMainFragment open() {
        Intent intent = new Intent(ContactsTestbed.app, MSActivity.class).setAction("com.welrozo.mobilesecurity.ACTION_OPEN_SPAM_SMS_FRAG");
        MSActivity main = Robolectric.buildActivity(MSActivity.class, intent).setup().get();
        ContactsTestbed.idle();
        return find(main.getSupportFragmentManager().getFragments(), AntiSpamMainFragment.class);
    }

    /** The shown page of a type, e.g. the spam inbox tab. */
    public static <F> F find(Iterable<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    /** Runs the service of this class that the app last started, as Android does. */
    public static <S extends Service> void runStarted(Class<S> type) {
        Intent intent;
        do {
            intent = shadowOf(ContactsTestbed.app).getNextStartedService();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(type, intent).create().get(), "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        ContactsTestbed.idle();
    }

    /** The phone's contacts, with the look-up of a number's contact (phone_lookup/<number>). */
    public static class Contacts extends ContactsTestbed.PhoneContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.getPath().startsWith("/phone_lookup/")) return super.query(uri, projection, selection, args, order);
            return db.query("contacts", projection, "_id IN (SELECT raw_contact_id FROM data WHERE"
                    + " mimetype = 'vnd.android.cursor.item/phone_v2' AND data1 = ?)", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
    }

    /** The phone's SMS store (authority "sms"): all messages, and the inbox (type 1) under /inbox. */
    public static class PhoneSms extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, type INTEGER)");
            return true;
        }

        /** A received SMS. */
        public void receive(String from, String body, long date) {
            ContentValues row = new ContentValues();
            row.put("address", from);
            row.put("body", body);
            row.put("date", date);
            row.put("type", 1);
            db.insert("sms", null, row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // As Android's provider, the caller's selection is put in brackets after the path's own.
            String where = "/inbox".equals(uri.getPath()) ? "type = 1" : null;
            if (selection != null) where = (where == null ? "" : where + " AND ") + "(" + selection + ")";
            return db.query("sms", projection, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("sms", null, values));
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

package com.welrozo.mobilesecurity.synccontact;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.api.ApiConfig;
import app.config.ConfigLoader;
import app.data.scan.RestoreDb;
import app.upload.FilePart;
import app.upload.FormField;
import app.upload.UploadTask;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.synccontact.backup.BackupContactService;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * What the contacts tests share: the app state MSApplication sets up for this area, a phone
 * contacts store, a host activity for the fragments, and a user registered on the stand-in server.
 */
public final class ContactsTestbed {
    /** The registered number, as registration stores it under "ha" (international, no '+'). */
    public static final String NUMBER = "84912345678";
    public static Application app;
    public static PhoneContacts contacts;

    /** What MSApplication does for this area, plus the device: permissions, an IMEI, a contacts store. */
    public static void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PrefsStore.init(app);
        ConfigLoader.loadEdition(app, "viettel");
        // Singletons outlive a test in Robolectric's sandbox (the app makes them once per run).
        RestoreDb.instance = null;
        RestoreDb.initialize(new RestoreDb.RestoreDbHelper(app));
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        contacts = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The number is registered on this phone (the local part of registration: "id" and "ha"). */
    public static void registerLocally() {
        PrefsStore.storeValueWithContext("id", 1, app);
        PrefsStore.storeValueWithContext("ha", NUMBER, app);
    }

    /** Registration against the stand-in: code by "SMS", the code checked, a password set; the token goes to "ie". */
    public static void register() throws Exception {
        registerLocally();
        String url = ApiConfig.getUserUrl();
        post(url, new JSONObject().put("type", 1).put("number", NUMBER));
        String code = StandInServer.codeFor(NUMBER);
        post(url, new JSONObject().put("type", 2).put("number", NUMBER).put("code", code));
        byte[] c = code.getBytes("UTF-8");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(c), "AES"),
                new IvParameterSpec(MessageDigest.getInstance("MD5").digest(c)));
        String password = Base64.encodeToString(aes.doFinal((code + "pass1234").getBytes("UTF-8")), Base64.NO_WRAP);
        JSONObject answer = post(url, new JSONObject().put("type", 3).put("number", NUMBER).put("password", password));
        PrefsStore.storeValueWithContext("ie", new JSONObject(answer.getString("message")).getString("token"), app);
    }

    private static JSONObject post(String url, JSONObject body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        con.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (Scanner in = new Scanner(con.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** A backup file as the device keeps it: filesDir/backup/<number>/<time>. */
    public static File backupFile(long time) {
        return new File(app.getFilesDir(), "backup/" + NUMBER + "/" + time);
    }

    public static void writeBackup(long time, String vcard) throws Exception {
        File file = backupFile(time);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(vcard.getBytes("UTF-8"));
        }
    }

    /** A backup already on the server, uploaded as BackupManager.startSync does. */
    public static void uploadBackup(long time, String vcard) throws Exception {
        File file = new File(app.getCacheDir(), String.valueOf(time));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(vcard.getBytes("UTF-8"));
        }
        UploadTask task = new UploadTask();
        task.url = ApiConfig.getBaseUrl() + "ws_api/userdata/contact/upload_file_backup";
        task.parts = Arrays.asList(new FormField("user_name", NUMBER), new FormField("user_token",
                (String) PrefsStore.getValue("ie", "")), new FormField("file_time", "" + time), new FilePart("file", file.getPath(), null));
        task.upload();
    }

    /** The fragment shown in an activity, as AppUtils.addFragment shows it. */
    public static <F extends Fragment> F show(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Runs what is due on the main thread, frames included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits (up to 10 s) for work on other threads, running the main thread meanwhile. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    /** OK on the dialog on screen. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViscDialog) dialog).btPositive.performClick();
        idle();
    }

    /** Picks an entry of the popup menu on screen. */
    public static void choose(int position) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Runs the service the app has just started, as Android does. */
    public static void runStartedBackupService() {
        // MSApplication starts its own services first; take the backup service's intent.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!BackupContactService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(BackupContactService.class, intent).create().get().onHandleIntent(intent);
        idle();
    }

    /** A contact: a raw contact with a structured name and the given data rows (mimetype + columns). */
    public static void addContact(String name, ContentValues... rows) {
        Uri raw = app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        ContentValues nameRow = new ContentValues();
        nameRow.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put("data1", name);
        insertData(ContentUris.parseId(raw), nameRow);
        for (ContentValues row : rows) {
            insertData(ContentUris.parseId(raw), row);
        }
    }

    private static void insertData(long rawId, ContentValues row) {
        row.put("raw_contact_id", rawId);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, row);
    }

    /** A data row: mimetype then column/value pairs. */
    public static ContentValues row(String mimetype, Object... columnsAndValues) {
        ContentValues row = new ContentValues();
        row.put("mimetype", "vnd.android.cursor.item/" + mimetype);
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            Object value = columnsAndValues[i + 1];
            if (value instanceof byte[]) {
                row.put((String) columnsAndValues[i], (byte[]) value);
            } else {
                row.put((String) columnsAndValues[i], String.valueOf(value));
            }
        }
        return row;
    }

    /** Every data row as "mimetype dataN=value ..." (empty columns left out, blobs in base64), sorted. */
    public static List<String> dataRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(c.getColumnIndex("mimetype")));
                for (int i = 1; i <= 15; i++) {
                    int col = c.getColumnIndex("data" + i);
                    String value = c.getType(col) == Cursor.FIELD_TYPE_BLOB
                            ? Base64.encodeToString(c.getBlob(col), Base64.NO_WRAP) : c.getString(col);
                    if (!TextUtils.isEmpty(value)) {
                        row.append(" data").append(i).append('=').append(value);
                    }
                }
                rows.add(row.toString());
            }
        }
        Collections.sort(rows);
        return rows;
    }

    /**
     * The phone's contacts store (authority com.android.contacts) in SQLite: raw contacts, their
     * data rows, and the contacts and phones views the app reads (contact id = raw contact id).
     */
    public static class PhoneContacts extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            StringBuilder columns = new StringBuilder();
            for (int i = 1; i <= 15; i++) {
                columns.append(", data").append(i);
            }
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type, account_name)");
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype,"
                    + " is_primary INTEGER DEFAULT 0" + columns + ")");
            db.execSQL("CREATE VIEW data_view AS SELECT *, raw_contact_id AS contact_id FROM data");
            db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, (SELECT data1 FROM data WHERE raw_contact_id = r._id"
                    + " AND mimetype = 'vnd.android.cursor.item/name') AS display_name, EXISTS (SELECT 1 FROM data"
                    + " WHERE raw_contact_id = r._id AND mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number"
                    + " FROM raw_contacts r");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.getPath();
            if (path.startsWith("/data/phones")) {
                selection = "mimetype = 'vnd.android.cursor.item/phone_v2'" + (selection == null ? "" : " AND (" + selection + ")");
            }
            return db.query(path.startsWith("/contacts") ? "contacts" : "data_view", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert(uri.getPath().startsWith("/raw_contacts") ? "raw_contacts" : "data", "_id", values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("data", values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("data", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** The phone without contacts. */
        public void clear() {
            db.execSQL("DELETE FROM data");
            db.execSQL("DELETE FROM raw_contacts");
        }
    }
}

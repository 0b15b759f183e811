package sync.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.ContactsContract;

import app.api.ApiConfig;
import app.files.AppUtils;
import app.log.VmsLog;
import app.text.kana.contact.ContactEntry;
import app.upload.FilePart;
import app.upload.FormField;
import app.upload.UploadCallback;
import app.upload.UploadTask;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.antitheft.sim.MSTelephony;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backs up every contact of the phone as one vCard 2.1 file, prepareBackupDir/backupId, and for a
 * cloud backup uploads it (photos stripped) to the contact-backup service. Everything runs on the
 * caller's thread; the listener hears start, percent, error and success.
 */
public class BackupManager {
    public static final String TAG = "BackupManager";

    public final Context context;
    /** 1 device, 2 cloud, 3 both. */
    public final int type;
    /** The backup's time in ms, as a string: the file name, the cloud file_time and the RestoreDb key. */
    public final String backupId = String.valueOf(System.currentTimeMillis());
    public final Result result = new Result();
    public BackupListener listener;
    public volatile boolean cancelled = false;
    /** The photo-less copy sent by startSync, removed by finish. */
    public File uploadFile;

    public BackupManager(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public interface BackupListener {
        void onStart();

        void onProgress(BackupProgress progress);

        void onError(String error);

        void onSuccess();
    }

    public static class BackupProgress {
        public final int percent;

        public BackupProgress(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }
    }

    public static class Result {
        /** Contacts written to the file. */
        public int count;
    }

    /**
     * Reads the contacts (ContactsContract data rows grouped by contact) and writes the file. No
     * contact gives the error "Contact is empty".
     */
    public void startBackup() {
        listener.onStart();
        String dir = BackupUtils.prepareBackupDir(context);
        if (dir == null) {
            listener.onError("No backup folder: no registered number");
            return;
        }
        Map<Long, List<ContentValues>> contacts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null,
                "contact_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ContentValues row = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, row);
                    Long contactId = row.getAsLong("contact_id");
                    if (!contacts.containsKey(contactId)) {
                        contacts.put(contactId, new ArrayList<ContentValues>());
                    }
                    contacts.get(contactId).add(row);
                }
            } finally {
                cursor.close();
            }
        }
        if (contacts.isEmpty()) {
            listener.onError("Contact is empty");
            return;
        }
        File file = new File(dir, backupId);
        int lastPercent = -1;
        try (OutputStream out = new FileOutputStream(file)) {
            for (List<ContentValues> rows : contacts.values()) {
                if (cancelled) {
                    break;
                }
                out.write(composeVcard(rows).getBytes("UTF-8"));
                result.count++;
                int percent = result.count * 100 / contacts.size();
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.onProgress(new BackupProgress(percent));
                }
            }
        } catch (IOException e) {
            VmsLog.logExceptionWithTag(TAG, e);
            file.delete();
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        if (cancelled) {
            file.delete();
            return;
        }
        listener.onSuccess();
    }

    /** One card: N and FN from the structured name, then every other row the entries know. */
    public static String composeVcard(List<ContentValues> rows) {
        StringBuilder card = new StringBuilder("BEGIN:VCARD\r\nVERSION:2.1\r\n");
        StringBuilder fields = new StringBuilder();
        boolean named = false;
        for (ContentValues row : rows) {
            String mimeType = row.getAsString("mimetype");
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                // A contact joined from several raw contacts keeps the first name.
                if (!named) {
                    new NameEntry(row).appendVcard(card);
                    named = true;
                }
                continue;
            }
            try {
                ContactEntry entry = AppUtils.createContactEntry(mimeType, row);
                if (entry != null) {
                    entry.appendVcard(fields);
                }
            } catch (RuntimeException e) {
                // A row missing a column its kind needs is left out of the card.
                VmsLog.logExceptionWithTag(TAG, e);
            }
        }
        return card.append(fields).append("END:VCARD\r\n").toString();
    }

    /** N (family;given;middle;prefix;suffix) and FN of a StructuredName row. */
    private static class NameEntry extends ContactEntry {
        NameEntry(ContentValues row) {
            super(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, false);
            values.putAll(row);
        }

        @Override
        public void appendVcard(StringBuilder out) {
            line(out, "N", "", esc(values.getAsString("data3")) + ";" + esc(values.getAsString("data2")) + ";"
                    + esc(values.getAsString("data5")) + ";" + esc(values.getAsString("data4")) + ";"
                    + esc(values.getAsString("data6")));
            line(out, "FN", "", values.getAsString("data1"));
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /** Ends the upload: the photo-less copy is removed. */
    public void finish() {
        if (uploadFile != null) {
            uploadFile.delete();
            uploadFile = null;
        }
    }

    /**
     * Uploads the backup as a multipart POST (user_name, device_imei, user_token, file_time, file).
     * The callback hears the server's answer; a failure before it counts as a failed upload.
     */
    public void startSync(UploadCallback callback) {
        try {
            uploadFile = new File(context.getCacheDir(), backupId);
            String vcard = BackupUtils.stripPhotoData(readText(new File(BackupUtils.prepareBackupDir(context), backupId)));
            try (OutputStream out = new FileOutputStream(uploadFile)) {
                out.write(vcard.getBytes("UTF-8"));
            }
            UploadTask task = new UploadTask();
            task.url = ApiConfig.getBaseUrl() + "ws_api/userdata/contact/upload_file_backup";
            task.parts = new ArrayList<>();
            task.parts.add(new FormField("user_name", (String) PrefsStore.getValueWithContext("ha", "", context)));
            task.parts.add(new FormField("device_imei", MSTelephony.getImei(context)));
            task.parts.add(new FormField("user_token", (String) PrefsStore.getValueWithContext("ie", "", context)));
            task.parts.add(new FormField("file_time", backupId));
            task.parts.add(new FilePart("file", uploadFile.getAbsolutePath(), callback));
            task.callback = callback;
            task.upload();
        } catch (Exception e) {
            VmsLog.logExceptionWithTag(TAG, e);
            callback.notifyFailure();
        }
    }

    private static String readText(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
        }
        return bytes.toString("UTF-8");
    }
}

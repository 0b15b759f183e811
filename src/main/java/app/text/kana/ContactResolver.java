package app.text.kana;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.files.AppUtils;
import app.log.VmsLog;
import app.text.kana.contact.ContactEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the contacts of a restore. A contact whose display name is already on the phone gets only
 * the fields it lacks, so restoring the same backup twice adds nothing the second time.
 */
public class ContactResolver {
    public final Context context;
    public final ContentResolver resolver;

    public ContactResolver(Context context, ContentResolver resolver) {
        this.context = context;
        this.resolver = resolver;
    }

    /**
     * Commits one contact in a single batch; returns the number of rows written (0 when it was
     * already complete or the batch failed, which is logged).
     */
    public int commit(ContentValues name, List<ContactEntry> entries, Account account) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        String displayName = name.getAsString("data1");
        long rawContactId = TextUtils.isEmpty(displayName) ? -1 : findRawContact(displayName);
        List<ContactEntry> existing = null;
        if (rawContactId < 0) {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue("account_type", account == null ? null : account.type)
                    .withValue("account_name", account == null ? null : account.name).build());
            if (name.size() > 0) {
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValues(name).withValue("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValueBackReference("raw_contact_id", 0).build());
            }
        } else {
            existing = readEntries(rawContactId);
        }
        for (ContactEntry entry : entries) {
            if (AppUtils.containsContactEntry(entry, existing)) {
                continue;
            }
            ContentProviderOperation.Builder insert = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValues(entry.values);
            if (rawContactId < 0) {
                insert.withValueBackReference("raw_contact_id", 0);
            } else {
                insert.withValue("raw_contact_id", rawContactId);
            }
            ops.add(insert.build());
        }
        if (ops.isEmpty()) {
            return 0;
        }
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            return ops.size();
        } catch (Exception e) {
            VmsLog.logException(e);
            return 0;
        }
    }

    /** The raw contact whose structured name has this display name, or -1. */
    private long findRawContact(String displayName) {
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id"},
                "mimetype = ? AND data1 = ?",
                new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, displayName}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /** The data rows of a raw contact as entries (rows of other kinds are left out). */
    private List<ContactEntry> readEntries(long rawContactId) {
        List<ContactEntry> entries = new ArrayList<>();
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id = ?",
                new String[]{String.valueOf(rawContactId)}, null);
        if (cursor == null) {
            return entries;
        }
        try {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                try {
                    ContactEntry entry = AppUtils.createContactEntry(row.getAsString("mimetype"), row);
                    if (entry != null) {
                        entries.add(entry);
                    }
                } catch (RuntimeException e) {
                    VmsLog.logException(e);
                }
            }
        } finally {
            cursor.close();
        }
        return entries;
    }
}

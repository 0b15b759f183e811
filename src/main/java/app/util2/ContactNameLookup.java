/*
 * Finds the display name that the device contacts hold for a phone number. It returns null when
 * the contacts permission is missing, when no contact matches, or when the query fails.
 */
package app.util2;

import com.welrozo.mobilesecurity.antitheft.MobilePermission;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.log.VmsLog;

public class ContactNameLookup {
    public static final String TAG = "a";

    public static String getContactName(Context context, String phoneNumber) {
        Cursor cursor = null;
        try {
            try {
                // The permission is checked first so that no query runs without it.
                if (!MobilePermission.isGrant(context, Manifest.permission.READ_CONTACTS)) {
                    return null;
                }

                // The number is URL-encoded because it is appended as a path segment of the phone
                // lookup URI.
                String phoneNumberToLookFor = Uri.encode(phoneNumber);
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                               phoneNumberToLookFor);
                String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME };

                cursor = context.getContentResolver().query(uri, projection, null, null, null);

                if (cursor != null) {
                    // When several contacts share the number, only the first matching row is used.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                }
            } catch (Exception e) {
                VmsLog.logExceptionWithTag(TAG, e);
            }
            return null;
        } finally {
            // The cursor is closed on every path, including the early return of a found name.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

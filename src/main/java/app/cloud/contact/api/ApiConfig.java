package app.cloud.contact.api;

import android.text.TextUtils;

import app.util2.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The user's contact backups kept on the server, as last stored in BACKUP_CONTACT_CLOUD_LIST (by
 * the login sync and after each upload).
 */
public class ApiConfig {
    /** How many backups the cloud holds (the server keeps 5), or -1 when no user is registered. */
    public static int getCloudCount() {
        if (TextUtils.isEmpty((String) PrefsStore.getValue("ha", ""))) {
            return -1;
        }
        try {
            return new JSONArray((String) PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", "[]")).length();
        } catch (JSONException e) {
            return -1;
        }
    }

    /** Takes a deleted backup out of the stored list, so the count and the last time stay right. */
    public static void removeCloudBackup(String fileTime) {
        try {
            JSONArray list = new JSONArray((String) PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < list.length(); i++) {
                if (!list.getString(i).equals(fileTime)) {
                    kept.put(list.get(i));
                }
            }
            PrefsStore.storeValue("BACKUP_CONTACT_CLOUD_LIST", kept.toString());
        } catch (JSONException e) {
            // An unreadable list is left as it is.
        }
    }
}

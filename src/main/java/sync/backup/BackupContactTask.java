/*
 * Receives the outcome of a contact backup upload for BackupContactService and reports it through
 * local broadcasts. On failure it finishes the service's task and broadcasts progress code 12. On
 * success, runBackup finishes the task and stores the service's type for this backup. It deletes
 * the local file for type 2 and pushes the backup time onto a PrefsStore JSON list of at most five
 * cloud backups. It then retypes or deletes the Restore rows for times pushed off that list and
 * broadcasts code 13 with the backed-up count.
 */
package sync.backup;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import app.data.scan.RestoreDb;
import app.log.VmsLog;
import app.util2.PrefsStore;
import app.upload.UploadCallback;

import com.welrozo.mobilesecurity.synccontact.backup.BackupContactService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Contact backup task callback
 */
public class BackupContactTask implements UploadCallback {
    public final BackupContactService service;

    public BackupContactTask(BackupContactService service) {
        this.service = service;
    }

    @Override
    public void notifyFailure() {
        BackupContactService.getTask(this.service).finish();

        Intent intent = BackupContactService.progressIntentFor(this.service, 12);
        LocalBroadcastManager.getInstance(this.service).sendBroadcast(intent);
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void runBackup() {
        // Finish the task and update the record type, then send backup completed intent
        BackupContactService.getTask(this.service).finish();
        RestoreDb.getInstance().updateType(BackupContactService.getTask(this.service).backupId, BackupContactService.getType(this.service));
        // The backup id serves as the local file name and as the Restore row's time key.
        String backupTime = BackupContactService.getTask(this.service).backupId;
        // A cloud-only backup keeps no copy on the phone once the server has it.
        if (BackupContactService.getType(this.service) == 2) {
            new File(BackupUtils.prepareBackupDir(this.service), backupTime).delete();
        }

        // Put the new backup first in the list of uploaded files, keeping at most four older ones
        List<String> outdatingList = new ArrayList<>();
        // A missing key falls back to "[]", so the loop sees an empty list.
        String cloudList = (String) PrefsStore.getValue("BACKUP_CONTACT_CLOUD_LIST", (Object) "[]");
        try {
            JSONArray jsonArray = new JSONArray(cloudList);
            JSONArray newList = new JSONArray();
            newList.put(backupTime);
            // Example: stored [a,b,c,d,e] becomes [new,a,b,c,d] and e goes to outdatingList.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (i < 4) {
                    newList.put(jsonArray.getString(i));
                } else {
                    outdatingList.add(jsonArray.getString(i));
                }
            }
            PrefsStore.storeValue("BACKUP_CONTACT_CLOUD_LIST", newList.toString());
        } catch (JSONException e) {
            // On a parse failure the preference is not rewritten.
            e.printStackTrace();
        }

        // Change type out dated files
        for (String outdatingTime : outdatingList) {
            // The database is opened per outdated time and closed after each, even when the query
            // threw.
            RestoreDb db = RestoreDb.getInstance();
            SQLiteDatabase database = db.openDatabase();
            Cursor cs = null;
            try {
                cs = database.query("Restore", new String[]{"type"}, "time = ? ", new String[]{outdatingTime}, null, null, null);
                if (cs != null && cs.moveToFirst()) {
                    int type = cs.getInt(0);
                    int types = type;
                    // Types 1 and 3 become 1, 2 becomes 0, and any other value is kept, so a
                    // stored 0 also leads to deletion below.
                    switch (type) {
                        case 1:
                            types = 1;
                            break;
                        case 2:
                            types = 0;
                            break;
                        case 3:
                            types = 1;
                            break;
                    }

                    if (types == 0) {
                        db.deleteBackup(outdatingTime);
                    } else {
                        db.updateType(outdatingTime, types);
                    }
                }
            } catch (Exception e2) {
                VmsLog.logExceptionWithTag(RestoreDb.LOG_TAG, e2);
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }

            db.close();
        }

        Intent intent = BackupContactService.progressIntentFor(this.service, 13);
        // Receivers read the number of backed-up contacts from the "count" extra.
        intent.putExtra("count", BackupContactService.getTask(this.service).result.count);
        LocalBroadcastManager.getInstance(this.service).sendBroadcast(intent);
    }
}

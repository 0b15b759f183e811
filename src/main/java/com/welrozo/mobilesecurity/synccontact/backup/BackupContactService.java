/*
 * Runs one contact backup per intent on the IntentService worker thread, with the backup kind
 * taken from the "type" extra; without that extra nothing happens. BackupManager does the work and
 * reports back through the BackupListener callbacks. Each callback becomes a local broadcast on
 * ACTION_BACKUP_UPDATE_PROGRESS that carries the type and a status code. On success the backup id
 * is stored in RestoreDb, and for types 2 and 3 a sync step follows a broadcast with status 10.
 */
package com.welrozo.mobilesecurity.synccontact.backup;

import android.app.IntentService;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

import app.data.scan.RestoreDb;

import sync.backup.BackupContactTask;
import sync.backup.BackupManager;
import sync.restore.view.RestoreRecord;

public class BackupContactService extends IntentService implements BackupManager.BackupListener {

    public static final String ACTION_BACKUP_UPDATE_PROGRESS = "com.welrozo.mobilesecurity.ACTION_BACKUP_CONTACT_UPDATE_PROGRESS";


    //constant send to bundle
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_FINISHED = 5;
    public static final int STATUS_PROGRESS = 3;

    public static final String EXTRA_BACKUP_PROGRESS = "backup_percent";
    public static final String EXTRA_STATUS = "msg_status";

    public static final String EXTRA_TYPE = "type";
    /**
     * -1 means no type has been set yet. It is set from each handled intent and copied into every
     * progress broadcast.
     */
    public int type = -1;
    public static final String ERROR = "error";
    public static final String COUNT = "count";

    /**
     * Replaced for each handled intent; the listener callbacks read the current task.
     */
    public BackupManager backupTask;


    public BackupContactService() {
        super(BackupContactService.class.getSimpleName());
        BackupContactService.class.getSimpleName();
    }

    public static Intent progressIntentFor(BackupContactService service, int status) {
        return service.createProgressIntent(status);
    }

    public static BackupManager getTask(BackupContactService service) {
        return service.backupTask;
    }

    public static int getType(BackupContactService service) {
        return service.type;
    }


    @Override
    public void onHandleIntent(Intent intent) {
        type = intent.getIntExtra(EXTRA_TYPE, -1);
        if (type == -1) {
            return;
        }
        backupTask = new BackupManager(this, type);
        backupTask.listener = this;
        backupTask.startBackup();
    }

    /**
     * Every broadcast starts from this intent, so receivers can always read EXTRA_TYPE and
     * EXTRA_STATUS. Any other extras depend on the status.
     */
    public final Intent createProgressIntent(int status) {
        Intent intent = new Intent(ACTION_BACKUP_UPDATE_PROGRESS);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }



    @Override
    public void onProgress(BackupManager.BackupProgress progress) {
        Intent intent = createProgressIntent(STATUS_PROGRESS);

        intent.putExtra(EXTRA_BACKUP_PROGRESS, progress.getPercent());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onError(String err) {
        // The task is cancelled before the error broadcast goes out, with the message under ERROR.
        backupTask.cancel();
        Intent intent = createProgressIntent(STATUS_ERROR);
        intent.putExtra(ERROR, err);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onSuccess() {
        // The finished backup is recorded in RestoreDb before the STATUS_FINISHED broadcast, with
        // the item count under COUNT.
        RestoreDb.getInstance().insertBackup(new RestoreRecord(Long.valueOf(backupTask.backupId), 1));
        Intent intent = createProgressIntent(STATUS_FINISHED);
        intent.putExtra(COUNT, backupTask.result.count);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // Types 2 and 3 go on to sync: status 10 is broadcast first, then startSync runs with a
        // new BackupContactTask.
        if (type == 2 || type == 3) {
            Intent introSyncIntent = createProgressIntent(10);
            LocalBroadcastManager.getInstance(this).sendBroadcast(introSyncIntent);
            backupTask.startSync(new BackupContactTask(this));
        }
    }

    @Override
    public void onStart() {
        Intent intent = createProgressIntent(STATUS_STARTED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}

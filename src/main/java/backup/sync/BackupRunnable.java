/*
 * Runs BackupClient.syncBackupList with the application context of the given context, so the cloud
 * backup list can be synced from any executor.
 */
package backup.sync;

import android.content.Context;

public final class BackupRunnable implements Runnable {

    public final Context context;

    public BackupRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        BackupClient.syncBackupList(context.getApplicationContext());
    }
}

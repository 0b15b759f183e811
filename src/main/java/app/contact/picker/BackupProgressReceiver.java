/*
 * Receives backup and upload progress broadcasts and turns each status code into updates on the
 * fragment's progress dialog and short messages. Statuses 2 to 5 cover the local backup phase and
 * 10 to 13 the cloud upload phase; any other action or status is ignored. On success it sends a
 * "refresh_restore_list" local broadcast, stores the current time as the last backup time and
 * refreshes the fragment's last-time display; after an upload it also updates the cloud count.
 * Most branches read the fragment's backupManager directly, so that field has to be set before
 * progress broadcasts arrive.
 */
package app.contact.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

import app.log.VmsLog;
import app.util2.AppUtils;
import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;

public class BackupProgressReceiver extends BroadcastReceiver {

    public final BackupContactFragment2 fragment;

    public BackupProgressReceiver(BackupContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every received intent is logged, whatever its action.
        VmsLog.logDebugWithTag(BackupContactFragment2.TAG, intent.toString());
        String action = intent.getAction();
        // Only the progress action is handled; any other action falls through and nothing happens.
        if ("com.welrozo.mobilesecurity.ACTION_BACKUP_CONTACT_UPDATE_PROGRESS".equals(action)) {
            String string;
            // A missing status reads as -1, which reaches the default branch, matches no upload
            // case there, and so changes nothing.
            switch (intent.getIntExtra("msg_status", -1)) {
                case 2:
                    if (fragment.backupManager != null) {
                        fragment.backupManager.dismissDialog();
                    }
                    // Dismissing before showing makes the dialog start over with the backup-start
                    // text.
                    fragment.backupManager.showDialog(fragment.getString(R.string.backup_contact_backup_start));
                    return;
                case 3:
                    // The percent is passed as text, e.g. 40 becomes "40%"; a missing extra gives
                    // "0%".
                    string = fragment.getString(R.string.backup_contact_progress_with_percent, intent.getIntExtra("backup_percent", 0) + "%");
                    fragment.backupManager.showDialog(string);
                    return;
                case 4:
                    // The empty-contacts message is chosen only when the error text is exactly
                    // "Contact is empty"; any other text gets the generic failure message.
                    if (intent.getStringExtra("error").equals("Contact is empty")) {
                        AppUtils.showShortMessage(fragment.getActivity(), fragment.getString(R.string.backup_contact_backup_failed_because_contact_empty));
                    } else {
                        AppUtils.showShortMessage(fragment.getActivity(), fragment.getString(R.string.backup_contact_backup_failed));
                    }
                    fragment.backupManager.dismissDialog();
                    return;
                case 5:
                    int intExtra = intent.getIntExtra("type", -1);
                    int count = intent.getIntExtra("count", 0);
                    // Only type 1 counts as a finished local backup; any other type leaves the
                    // dialog open and does nothing.
                    if (intExtra == 1) {
                        fragment.backupManager.dismissDialog();
                        AppUtils.showShortMessage(fragment.getActivity(), fragment.getString(R.string.backup_contact_backup_success_with_number, count));
                        // A local broadcast, so any receiver registered in this process for this
                        // action can reload its list.
                        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("refresh_restore_list"));
                        // The last backup time is stored as epoch milliseconds before the fragment
                        // re-reads it.
                        PrefsStore.storeValue("BACKUP_CONTACT_LAST_TIME", Long.valueOf(System.currentTimeMillis()));
                        BackupContactFragment2.refreshLastTimeFromFragment(fragment);
                        return;
                    }
                    return;
                default:
                    // The status is read again here to handle the upload-phase codes.
                    switch (intent.getIntExtra("msg_status", -1)) {
                        case 10:
                            fragment.backupManager.showDialog(fragment.getString(R.string.backup_contact_upload_begin));
                            return;
                        case 11:
                            int intExtra2 = intent.getIntExtra("upload_percent", 0);
                            // A zero or missing upload percent shows the message with an empty
                            // percent, e.g. 0 gives "" while 25 gives "25%".
                            if (intExtra2 > 0) {
                                fragment.backupManager.showDialog(fragment.getString(R.string.backup_contact_upload_with_percent, intExtra2 + "%"));
                                return;
                            }
                            fragment.backupManager.showDialog(fragment.getString(R.string.backup_contact_upload_with_percent, ""));
                            return;
                        case 12:
                            fragment.backupManager.dismissDialog();
                            AppUtils.showShortMessage(fragment.getActivity(), fragment.getString(R.string.backup_contact_upload_failed));
                            return;
                        // Upload success does the same bookkeeping as a local success and also
                        // refreshes the cloud count.
                        case 13:
                            int i = intent.getIntExtra("count", 0);
                            fragment.backupManager.dismissDialog();
                            AppUtils.showShortMessage(fragment.getActivity(), fragment.getString(R.string.backup_contact_backup_success_with_number, i));
                            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("refresh_restore_list"));
                            PrefsStore.storeValue("BACKUP_CONTACT_LAST_TIME", Long.valueOf(System.currentTimeMillis()));
                            BackupContactFragment2.refreshLastTimeFromFragment(fragment);
                            BackupContactFragment2.updateCloudCountFromFragment(fragment);
                            return;
                        default:
                            return;
                    }
            }
        }
    }
}

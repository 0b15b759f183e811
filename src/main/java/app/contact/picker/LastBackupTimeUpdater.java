/*
 * Runnable that puts the last backup time text on the backup fragment, using a timestamp and
 * preformatted text from LastTimeLoader. It does nothing unless the fragment reports it is
 * started, and any exception during the update is swallowed.
 */
package app.contact.picker;

import android.view.View;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;

public class LastBackupTimeUpdater implements Runnable {
    public final String text;
    public final long timestamp;

    public final BackupContactFragment2.LastTimeLoader owner;

    public LastBackupTimeUpdater(BackupContactFragment2.LastTimeLoader owner, long timestamp, String text) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            if (BackupContactFragment2.isStarted(owner.fragment)) {
                // A zero timestamp hides the label while keeping its space (INVISIBLE); the text
                // is set in both cases.
                if (timestamp == 0) {
                    owner.fragment.tvLastTime.setVisibility(View.INVISIBLE);
                } else {
                    owner.fragment.tvLastTime.setVisibility(View.VISIBLE);
                }
                // Concatenating with "" turns a null text into the string "null".
                owner.fragment.tvLastTime.setText(owner.fragment.getString(R.string.backup_contact_backup_last_time, "" + text));
            }
        } catch (Exception e) {
        }
    }
}

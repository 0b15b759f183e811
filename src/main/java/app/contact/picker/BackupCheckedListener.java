/*
 * Saves whether a compound button is checked to preferences under the key "qqq" as a Boolean, each
 * time it is toggled.
 */
package app.contact.picker;

import android.widget.CompoundButton;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;

public class BackupCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The fragment argument is accepted but not stored.
     */
    public BackupCheckedListener(BackupContactFragment2 fragment) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.storeValue("qqq", Boolean.valueOf(isChecked));
    }
}

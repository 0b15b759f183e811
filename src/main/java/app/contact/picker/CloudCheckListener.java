package app.contact.picker;

import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import app.util2.PrefsStore;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.BackupContactFragment2;

/**
 * "On the cloud" box: stores the choice for the next visit and colours its label as onViewCreated
 * does (black when checked).
 */
public class CloudCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BackupContactFragment2 fragment;

    public CloudCheckListener(BackupContactFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore.storeValue("BACKUP_CONTACT_LAST_ON_CLOUD", isChecked);
        fragment.tvBackupOnCloud.setTextColor(ContextCompat.getColor(buttonView.getContext(),
                isChecked ? R.color.black : R.color.text_default_sub_inwhite));
    }
}

package app.common.core.contacts.model;

import app.contact.picker.RestoreListenerAdapter;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;

import sync.restore.view.RecordCallbackHolder;

/**
 * ContactWriter's listener during a restore: counts the written contacts in the holder and shows
 * the count in the restore task's progress dialog.
 */
public class RecordCallbackAdapter {
    public final RecordCallbackHolder holder;

    public RecordCallbackAdapter(RecordCallbackHolder holder) {
        this.holder = holder;
    }

    public void onEntryCreated() {
        holder.index++;
        RestoreContactFragment2.RestoreTask task = ((RestoreListenerAdapter) RecordCallbackHolder.getCallback(holder)).callbacks;
        RestoreContactFragment2.RestoreTask.publishProgressOf(task, new String[]{
                RestoreContactFragment2.RestoreTask.getContext(task).getString(R.string.backup_contact_restore_with_number, holder.index)});
    }
}

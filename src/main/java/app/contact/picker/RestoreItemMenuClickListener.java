/*
 * Handles the restore popup choice for one record row. Id 1 starts restoring the record at that
 * position. Id 2 opens a confirmation dialog naming the record's formatted time, whose OK button
 * goes to RemoveRecordConfirmListener and deletion. Any other id is ignored but still reported as
 * handled.
 */
package app.contact.picker;

import android.support.v7.widget.PopupMenu;

import android.view.MenuItem;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class RestoreItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final RestoreItemMenuHandler owner;
    public final int position;

    public RestoreItemMenuClickListener(RestoreItemMenuHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                RestoreContactFragment2.startRestoreOf(owner.fragment, RestoreContactFragment2.getRecords(owner.fragment).get(position));
                break;
            case 2:
                // The builder's fields are set directly rather than through setters; the cancel
                // button gets no listener.
                ViscDialogBuilder dialogBuilder = new ViscDialogBuilder(owner.fragment.getActivity());
                // The message includes the record's formatted time, so the user sees which backup
                // would be removed.
                dialogBuilder.message = owner.fragment.getString(R.string.backup_contact_restore_ask_del_with_record, RestoreContactFragment2.getRecords(owner.fragment).get(position).getFormattedTime());
                String cancelText = owner.fragment.getString(R.string.cancel);
                dialogBuilder.neutralListener = null;
                dialogBuilder.neutralText = cancelText;
                String okText = owner.fragment.getString(R.string.ok);
                // The confirm listener keeps this object so it can reach the fragment and the same
                // position later.
                dialogBuilder.positiveListener = new RemoveRecordConfirmListener(this);
                dialogBuilder.positiveText = okText;
                ViscDialog.create(dialogBuilder).show();
                break;
        }
        return true;
    }
}

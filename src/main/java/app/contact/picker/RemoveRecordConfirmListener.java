/*
 * Confirm callback for deleting a backup record. It looks up the record at the menu's row position
 * in the restore fragment and starts deleting it.
 */
package app.contact.picker;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.synccontact.ui.RestoreContactFragment2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class RemoveRecordConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    public final RestoreItemMenuClickListener parent;

    public RemoveRecordConfirmListener(RestoreItemMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        // The record is fetched when OK is pressed, so the stored position must still index the
        // list at that moment.
        RestoreContactFragment2.startDelete(parent.owner.fragment, RestoreContactFragment2.getRecords(parent.owner.fragment).get(parent.position));
    }
}

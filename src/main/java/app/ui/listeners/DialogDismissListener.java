/*
 * Confirm callback that only dismisses the dialog it is given; the constructor argument is not
 * stored.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class DialogDismissListener
implements ViscDialogBuilder.ViscDialogCallback {
    public DialogDismissListener(PermissionWarningFragment fragmentHost) {
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        viscDialog.dismiss();
    }
}

/*
 * Dialog confirm callback for the anti-theft login screen that closes the dialog it is handed; the
 * activity passed in is not stored.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class AntiTheftEmptyDismissListener implements ViscDialogBuilder.ViscDialogCallback {
    public AntiTheftEmptyDismissListener(AntiTheftLoginActivity activity) {

    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        viscDialog.dismiss();
    }
}

/*
 * Dialog callback whose confirm action only dismisses the dialog. The activity passed to the
 * constructor is neither stored nor used.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntiTheftLoginActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class DismissDialogCallback implements ViscDialogBuilder.ViscDialogCallback {

    public DismissDialogCallback(AntiTheftLoginActivity antiTheftLoginActivity) {
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        viscDialog.dismiss();
    }
}

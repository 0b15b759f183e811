package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

/**
 * Dialog callback that only closes the dialog; the activity passed in is never stored.
 */
public class RegisterDismissListener implements ViscDialogBuilder.ViscDialogCallback {
    public RegisterDismissListener(RegisterActivity activity) {

    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        viscDialog.dismiss();
    }
}

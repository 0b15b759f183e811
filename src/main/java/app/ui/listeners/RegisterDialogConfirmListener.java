/*
 * When the user confirms the dialog, asks RegisterActivity to make its permission request and then
 * dismisses the dialog.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.RegisterActivity;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class RegisterDialogConfirmListener implements ViscDialogBuilder.ViscDialogCallback {

    public final RegisterActivity activity;

    public RegisterDialogConfirmListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        RegisterActivity.requestPermissionsFor(activity);
        dialog.dismiss();
    }
}

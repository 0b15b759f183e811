/*
 * Closes the dialog when the user confirms it and does nothing else. The fragment passed to the
 * constructor is not kept.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.SettingFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class SettingDialogDismissListener implements ViscDialogBuilder.ViscDialogCallback {
    public SettingDialogDismissListener(SettingFragment fragment) {
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        dialog.dismiss();
    }
}

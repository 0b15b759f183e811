/*
 * Dialog callback for PermissionFragment whose confirm action only dismisses the dialog; the
 * fragment passed in is not stored.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class CancelDialogAction implements ViscDialogBuilder.ViscDialogCallback {

    public CancelDialogAction(PermissionFragment permissionFragment) {
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        dialog.dismiss();
    }
}

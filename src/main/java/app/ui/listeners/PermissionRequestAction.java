package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

/**
 * Handler for {@link PermissionFragment} that requests the required app permissions.
 */
public class PermissionRequestAction implements ViscDialogBuilder.ViscDialogCallback {
    public final PermissionFragment fragment;

    public PermissionRequestAction(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        // Passes the fragment's REQUIRED_PERMISSIONS with code 2, through the fragment so that its
        // onRequestPermissionsResult gets the answer. The dialog is dismissed right after, without
        // waiting for a result.
        fragment.requestPermissions(PermissionFragment.REQUIRED_PERMISSIONS, 2);

        dialog.dismiss();
    }
}

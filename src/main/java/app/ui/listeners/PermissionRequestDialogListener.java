package app.ui.listeners;


import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;
import app.ui.dialog.ViscDialogBuilder;

public class PermissionRequestDialogListener
implements ViscDialogBuilder.ViscDialogCallback {
    public final PermissionWarningFragment activity;

    public PermissionRequestDialogListener(PermissionWarningFragment fragmentHost) {
        this.activity = fragmentHost;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        // Request code 2 identifies this request when the permission result comes back to the
        // fragment.
        this.activity.requestPermissions(PermissionFragment.REQUIRED_PERMISSIONS, 2);
        viscDialog.dismiss();
    }
}

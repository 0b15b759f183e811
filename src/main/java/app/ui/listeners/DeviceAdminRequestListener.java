/*
 * Dialog confirm callback that asks the user to grant device-admin rights. It builds the
 * admin-request intent through FroyoSupport, using the activity of the fragment held by an
 * AdminSettingToggleListener, starts it for a result and then closes the dialog.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class DeviceAdminRequestListener implements ViscDialogBuilder.ViscDialogCallback {
    public final AdminSettingToggleListener fragment;

    public DeviceAdminRequestListener(AdminSettingToggleListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        Intent intent = FroyoSupport.getInstance(this.fragment.fragment.getActivity()).getAskForAdminPrivilegesIntent(this.fragment.fragment.getActivity());
        // Request code 10 identifies this result when the fragment's onActivityResult runs.
        this.fragment.fragment.startActivityForResult(intent, 10, null);
        viscDialog.dismiss();
    }
}

/*
 * When the user confirms the dialog, asks the FroyoSupport instance for an intent that requests
 * device administrator rights, launches it from the fragment, and then closes the dialog.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.AntitheftInputFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class AntitheftAdminDialogListener implements ViscDialogBuilder.ViscDialogCallback {

    public final AntitheftInputFragment fragment;

    public AntitheftAdminDialogListener(AntitheftInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        FroyoSupport froyoSupport = FroyoSupport.getInstance(fragment.getActivity());
        Intent deviceAdminSettingsIntent = froyoSupport.getAskForAdminPrivilegesIntent(fragment.getActivity());
        // Request code 2000 lets the fragment's result callback tell this result apart from
        // others. Starting the intent from the fragment routes the result back to the fragment.
        fragment.startActivityForResult(deviceAdminSettingsIntent, 2000, null);
        dialog.dismiss();
    }
}

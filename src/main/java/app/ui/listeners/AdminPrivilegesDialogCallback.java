/*
 * Confirm handler for a dialog that asks for device-admin rights. It gets the request intent from
 * FroyoSupport, starts it from the antitheft fragment and then dismisses the dialog.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.antitheft.backwardcompatibility.FroyoSupport;
import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class AdminPrivilegesDialogCallback implements ViscDialogBuilder.ViscDialogCallback {

    public final AntitheftFragment fragment;

    public AdminPrivilegesDialogCallback(AntitheftFragment antitheftFragment) {
        this.fragment = antitheftFragment;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        Intent intent = FroyoSupport.getInstance(this.fragment.getActivity()).getAskForAdminPrivilegesIntent(this.fragment.getActivity());
        // The outcome comes back to the fragment's onActivityResult with request code 10, so that
        // handler has to recognise 10 to learn whether the rights were granted.
        this.fragment.startActivityForResult(intent, 10, null);
        viscDialog.dismiss();
    }
}

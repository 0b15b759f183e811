package app.license;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

/**
 * Closes the dialog, then adds the license fragment. The context must be an AppCompatActivity, or the cast throws.
 */
public class RegisterDialogListener implements ViscDialogBuilder.ViscDialogCallback {
    public final Context context;

    @Override
    public void onConfirm(ViscDialog dialog) {
        dialog.dismiss();
        app.files.AppUtils.addFragment((AppCompatActivity) context, LicenseFragmentv2.newSubFragment(), true, true);
    }

    public RegisterDialogListener(LicenseChecker licenseChecker, Context context) {
        this.context = context;
    }
}

/*
 * Dialog callback for the register button. On confirm it sends the SMS command to the number in
 * the loaded config, using the context given at construction.
 */
package app.license;

import android.content.Context;

import app.config.ConfigLoader;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ContactSupportListener implements ViscDialogBuilder.ViscDialogCallback {
    public final Context context;

    @Override
    public void onConfirm(ViscDialog dialog) {
        app.util2.AppUtils.sendSms(context, ConfigLoader.getInstance().getConfig().smsNumber, ConfigLoader.getInstance().getConfig().smsCommand);
    }

    public ContactSupportListener(LicenseChecker licenseChecker, Context context) {
        this.context = context;
    }
}

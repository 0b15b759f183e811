/*
 * Confirm handler for the purchase dialog that sends an SMS with the text "DK" to the smsNumber of
 * the config held by ConfigLoader.
 */
package app.ui.listeners;

import android.content.Context;

import com.welrozo.mobilesecurity.ui.LicenseFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.ui.dialog.ViscDialogBuilder;

public class LicenseDialogCallback implements ViscDialogBuilder.ViscDialogCallback {

    public final Context context;

    /**
     * Only the context is kept. The fragment argument is unused.
     */
    public LicenseDialogCallback(LicenseFragment licenseFragment, Context context2) {
        this.context = context2;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        AppUtils.sendSms(context, ConfigLoader.config.smsNumber, "DK");
    }
}

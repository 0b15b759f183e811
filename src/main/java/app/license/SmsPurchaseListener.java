/*
 * Dialog callback for the purchase prompt. On confirm it sends the configured SMS command to the
 * configured number. It reads the static config directly, so ConfigLoader must already have been
 * constructed.
 */
package app.license;

import android.content.Context;

import app.config.ConfigLoader;
import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.license.LicenseFragmentv2;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class SmsPurchaseListener implements ViscDialogBuilder.ViscDialogCallback {
    public final Context context;

    @Override
    public void onConfirm(ViscDialog dialog) {
        Context ctx = context;
        app.util2.AppUtils.sendSms(ctx, ConfigLoader.config.smsNumber, ConfigLoader.config.smsCommand);
    }

    public SmsPurchaseListener(LicenseFragmentv2 fragment, Context context) {
        this.context = context;
    }
}

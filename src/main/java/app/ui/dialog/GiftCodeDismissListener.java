/*
 * Cancels the gift code dialog's redeem task whenever the dialog is dismissed, so its
 * onPostExecute does not run afterwards; a null task means no code was ever submitted.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public class GiftCodeDismissListener implements DialogInterface.OnDismissListener {
    public final GiftCodeDialog codeDialog;

    public GiftCodeDismissListener(GiftCodeDialog giftCodeDialog) {
        this.codeDialog = giftCodeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (codeDialog.redeemTask != null) {
            codeDialog.redeemTask.cancel(true);
        }
    }
}

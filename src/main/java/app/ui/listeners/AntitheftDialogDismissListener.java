/*
 * Confirm callback for a dialog that only closes the dialog. The fragment passed to the
 * constructor is not kept.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.AntitheftFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class AntitheftDialogDismissListener implements ViscDialogBuilder.ViscDialogCallback {
    public AntitheftDialogDismissListener(AntitheftFragment fragment) {
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
      dialog.dismiss();
    }
}

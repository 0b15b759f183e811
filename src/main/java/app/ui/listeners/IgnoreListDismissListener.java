/*
 * Confirmation callback that only closes the dialog. The fragment passed to the constructor is not
 * kept.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class IgnoreListDismissListener implements ViscDialogBuilder.ViscDialogCallback {

    public IgnoreListDismissListener(IgnoreListFragment fragment) {
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        dialog.dismiss();
    }
}

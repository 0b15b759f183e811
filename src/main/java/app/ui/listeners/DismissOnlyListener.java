/*
 * Dialog callback for ResolveFragment whose confirm action closes the dialog and does nothing
 * else; the fragment argument is not stored.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class DismissOnlyListener implements ViscDialogBuilder.ViscDialogCallback {
    public DismissOnlyListener(ResolveFragment fragment) {
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        dialog.dismiss();
    }
}

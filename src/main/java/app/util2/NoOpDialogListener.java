/*
 * Supplies a dialog confirm callback that does nothing when the user confirms.
 */
package app.util2;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public final class NoOpDialogListener implements ViscDialogBuilder.ViscDialogCallback {
    @Override
    public void onConfirm(ViscDialog dialog) {}
}

/*
 * Confirm callback for the support-upload screen whose confirm does nothing; the fragment argument
 * is not stored.
 */
package app.ui.listeners;

import com.welrozo.mobilesecurity.ui.SupportUploadFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

public class SupportUploadNoopListener implements ViscDialogBuilder.ViscDialogCallback {
    public SupportUploadNoopListener(SupportUploadFragment fragment) {

    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {

    }
}

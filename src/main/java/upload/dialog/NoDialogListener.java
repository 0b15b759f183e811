/*
 * Dialog callback whose onConfirm does nothing; the owner passed in is ignored, so choosing "no"
 * just leaves the upload unsent.
 */
package upload.dialog;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class NoDialogListener implements ViscDialogBuilder.ViscDialogCallback {

    public NoDialogListener(UploadClickListener owner) {
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
    }
}

/*
 * Dialog callback for the mobile-data warning: confirming starts the upload through
 * UploadSuspicious.sendFrom, using the activity held by the owning UploadClickListener.
 */
package upload.dialog;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.support.UploadSuspicious;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class YesDialogListener implements ViscDialogBuilder.ViscDialogCallback {

    public final UploadClickListener owner;

    public YesDialogListener(UploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        UploadSuspicious.sendFrom(this.owner.activity);
    }
}

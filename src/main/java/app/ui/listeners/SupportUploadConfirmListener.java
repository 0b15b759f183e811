/*
 * On dialog confirmation, hands the fragment and its list of package names to
 * SupportUploadFragment.startUpload. The dialog is not dismissed here.
 */
package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.SupportUploadFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.ArrayList;

public class SupportUploadConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    /** Package names of the apps to upload. */
    public final ArrayList<String> list;
    public final SupportUploadFragment fragment;

    /**
     * The list reference is stored as given, so later changes the caller makes to it are seen when
     * the upload starts.
     */
    public SupportUploadConfirmListener(SupportUploadFragment fragment, ArrayList<String> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        SupportUploadFragment.startUpload(fragment, list);
    }
}

package app.ui.listeners;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.SupportUploadFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import java.util.ArrayList;

public class SupportUploadConfirmListener implements ViscDialogBuilder.ViscDialogCallback {
    public final ArrayList<SupportUploadFragment.AppItem> list;
    public final SupportUploadFragment fragment;

    public SupportUploadConfirmListener(SupportUploadFragment fragment, ArrayList<SupportUploadFragment.AppItem> list) {
        this.fragment = fragment;
        // The list is kept by reference, not copied, so changes made before confirm are uploaded
        // too.
        this.list = list;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        SupportUploadFragment.startUpload(fragment, list);
    }
}

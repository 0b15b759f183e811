/*
 * Dialog callback tied to one list entry. On confirm it starts the fragment's AlertDeleteTask with
 * the id and list position it was given when built, so that position must still point to the same
 * entry when the user confirms.
 */
package app.security.center.ui;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ConfirmListener implements ViscDialogBuilder.ViscDialogCallback {

    public final SecurityCenterFragment fragment;
    public final long newsId;
    public final int position;

    public ConfirmListener(SecurityCenterFragment fragment, long newsId, int position) {
        this.fragment = fragment;
        this.newsId = newsId;
        this.position = position;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        fragment.new AlertDeleteTask(newsId, position).execute();
    }
}

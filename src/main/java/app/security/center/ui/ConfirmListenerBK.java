/*
 * Confirmation callback for deleting one entry: onConfirm runs the fragment's AlertDeleteTask with
 * the id and position it was built with, so the list must not shift between building this callback
 * and confirming.
 */
package app.security.center.ui;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.security_center.ui.SecurityCenterFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ConfirmListenerBK implements ViscDialogBuilder.ViscDialogCallback {

    public final SecurityCenterFragment fragment;
    public final long newsId;
    public final int position;

    public ConfirmListenerBK(SecurityCenterFragment fragment, long newsId, int position) {
        this.fragment = fragment;
        this.newsId = newsId;
        this.position = position;
    }

    @Override
    public void onConfirm(ViscDialog viscDialog) {
        fragment.new AlertDeleteTask(newsId, position).execute();
    }
}

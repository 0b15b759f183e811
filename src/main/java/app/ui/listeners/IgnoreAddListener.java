/*
 * Dialog callback that, when confirmed, passes the captured fragment, context and file issue to
 * IgnoreListFragment.removeIssueFileFor, then closes the dialog.
 */
package app.ui.listeners;

import android.content.Context;

import app.scan.core.model.issue.FileIssue;
import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class IgnoreAddListener implements ViscDialogBuilder.ViscDialogCallback {

    public final IgnoreListFragment ignoreFragment;
    public final Context context;
    /**
     * Fixed when the callback is built, so confirming always acts on the issue chosen when the
     * dialog was set up.
     */
    public final FileIssue item;

    public IgnoreAddListener(IgnoreListFragment fragment, Context context, FileIssue item) {
        this.ignoreFragment = fragment;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        IgnoreListFragment.removeIssueFileFor(ignoreFragment, context, item);
        dialog.dismiss();
    }
}

/*
 * Confirm callback for a file issue in ResolveFragment. It hands the fragment, context and
 * FileIssue captured at construction to ResolveFragment.resolveIssueFor, then dismisses the
 * dialog.
 */
package app.ui.listeners;

import android.content.Context;

import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.scan.core.model.issue.FileIssue;
import app.ui.dialog.ViscDialogBuilder;

public class ResolveActionListener implements ViscDialogBuilder.ViscDialogCallback {
    public final ResolveFragment fragment;
    public final Context context;
    public final FileIssue item;

    public ResolveActionListener(ResolveFragment fragment, Context context, FileIssue item) {
        this.fragment = fragment;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        // The dialog is closed only after resolveIssueFor returns; if that call throws, the
        // dismiss is skipped.
        ResolveFragment.resolveIssueFor(fragment, context, item);

        dialog.dismiss();
    }
}

/*
 * On confirm, launches the system folder picker from the owning ResolveFragment, and the result
 * comes back under request code 44.
 */
package app.ui.listeners;

import android.content.Intent;

import com.welrozo.mobilesecurity.ui.ResolveFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

import app.ui.dialog.ViscDialogBuilder;

/**
 * Handler for {@link com.welrozo.mobilesecurity.ui.ResolveFragment} to start {@link Intent#ACTION_OPEN_DOCUMENT_TREE} intent.
 */
public class OpenDocumentTreeAction implements ViscDialogBuilder.ViscDialogCallback {
    public final ResolveFragment fragment;

    public OpenDocumentTreeAction(ResolveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        // Starting through the fragment rather than its activity delivers the result to
        // ResolveFragment.onActivityResult, which has to recognise request code 44.
        fragment.startActivityForResult(intent, 44);
    }
}

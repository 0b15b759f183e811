/*
 * When the dialog is confirmed, opens the system document-tree picker from the ignore list
 * fragment.
 */
package app.ui.listeners;

import android.content.Intent;

import app.ui.dialog.ViscDialogBuilder;
import com.welrozo.mobilesecurity.ui.IgnoreListFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class IgnoreAddDocumentListener implements ViscDialogBuilder.ViscDialogCallback {

    public final IgnoreListFragment ignoreFragment;

    public IgnoreAddDocumentListener(IgnoreListFragment fragment) {
        this.ignoreFragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        // Start the document tree picker
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        // The result comes back to this fragment's onActivityResult with request code 44, which
        // tells it apart from other requests.
        ignoreFragment.startActivityForResult(intent, 44);
    }
}

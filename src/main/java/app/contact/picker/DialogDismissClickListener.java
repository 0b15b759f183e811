/*
 * Cancel button of the notification dialog: it closes the dialog without copying the edited text,
 * so the fragment's notification field keeps its previous value.
 */
package app.contact.picker;

import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;

public class DialogDismissClickListener implements View.OnClickListener {

    public final ChangeNumberFragmentv2.NotificationDialog dialog;

    public DialogDismissClickListener(ChangeNumberFragmentv2.NotificationDialog dialog, ChangeNumberFragmentv2 fragment) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

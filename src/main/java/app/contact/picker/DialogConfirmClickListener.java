/*
 * Confirm button of the notification dialog: it copies the dialog's edited text into the
 * fragment's notification field, then closes the dialog.
 */
package app.contact.picker;

import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;

public class DialogConfirmClickListener implements View.OnClickListener {

    public final ChangeNumberFragmentv2.NotificationDialog dialog;

    public DialogConfirmClickListener(ChangeNumberFragmentv2.NotificationDialog dialog, ChangeNumberFragmentv2 fragment) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is written through dialog.fragment, the fragment the dialog itself holds.
        dialog.fragment.edtNotificationContent.setText(dialog.editText.getText().toString());
        dialog.dismiss();
    }
}

/*
 * Opens the notification editing dialog, pre-filled with the fragment's current notification text.
 */
package app.contact.picker;

import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;

public class NotificationDialogClickListener implements View.OnClickListener {

    public final ChangeNumberFragmentv2 fragment;

    public NotificationDialogClickListener(ChangeNumberFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // NotificationDialog is an inner class of the fragment, so it is created with fragment.new
        // and bound to that fragment instance.
        ChangeNumberFragmentv2.NotificationDialog dialog = fragment.new NotificationDialog(fragment.getActivity(),
                fragment.edtNotificationContent.getText().toString());
        dialog.show();
    }
}

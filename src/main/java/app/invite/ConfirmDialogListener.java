/*
 * Dialog callback that starts loading contacts when the user confirms.
 */
package app.invite;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class ConfirmDialogListener implements ViscDialogBuilder.ViscDialogCallback {
    public final InviteFriendsFragment fragment;

    public ConfirmDialogListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        // A new task is made and stored on every confirm, and the next line runs whatever is
        // stored, so this store must come first.
        InviteFriendsFragment.access$setLoadTask(this.fragment, this.fragment.new ContactLoadTask(this.fragment.getActivity()));
        InviteFriendsFragment.access$getLoadTask(this.fragment).execute(new Void[0]);
    }
}

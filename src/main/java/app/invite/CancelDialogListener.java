/*
 * Dialog callback that leaves the invite screen: confirming the dialog pops the host activity's
 * fragment back stack, so the screen below the invite screen comes back.
 */
package app.invite;

import app.ui.dialog.ViscDialogBuilder;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;
import com.welrozo.mobilesecurity.ui.dialog.ViscDialog;

public class CancelDialogListener implements ViscDialogBuilder.ViscDialogCallback {
    public final InviteFriendsFragment fragment;

    public CancelDialogListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(ViscDialog dialog) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

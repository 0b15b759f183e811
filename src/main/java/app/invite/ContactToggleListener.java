/*
 * Toggles a contact's checked state in the invite list and keeps the number of checked contacts
 * within the fragment's maximum. After a change it redraws that row and has the adapter recount
 * the selection.
 */
package app.invite;

import android.view.View;

import app.util2.AppUtils;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

public class ContactToggleListener implements View.OnClickListener {
    public final InvitableContact contact;
    public final InviteFriendsFragment.ContactViewHolder holder;
    public final InviteFriendsFragment.ContactAdapter owner;

    public ContactToggleListener(InviteFriendsFragment.ContactAdapter owner, InvitableContact contact, InviteFriendsFragment.ContactViewHolder holder) {
        this.owner = owner;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean newChecked;
        if (this.contact.checked) {
            newChecked = false;
        } else {
            newChecked = true;
        }
        // Below the limit both directions are allowed; at the limit only unchecking is. With a
        // maximum of 5 and 5 checked, tapping an unchecked contact shows a toast naming 5 and
        // changes nothing, while tapping a checked one clears it.
        if (InviteFriendsFragment.ContactAdapter.access$getSelectedCount(this.owner) < InviteFriendsFragment.getMaxSelect(this.owner.fragment)) {
            this.contact.checked = newChecked;
        } else if (newChecked) {
            AppUtils.showShortMessage(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.license_invite_toast_max, new Object[]{Integer.valueOf(InviteFriendsFragment.getMaxSelect(this.owner.fragment))}));
            return;
        } else {
            this.contact.checked = newChecked;
        }
        this.owner.notifyItemChanged(this.holder.getAdapterPosition());
        InviteFriendsFragment.ContactAdapter.updateSelectedCount(this.owner);
    }
}

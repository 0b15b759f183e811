/*
 * Toggles one contact's checked flag when its row is tapped, then redraws that row and updates the
 * fragment's selection count.
 */
package app.contact.picker;

import android.view.View;

import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

import sync.contact.ContactEntry;

public class ContactCheckClickListener implements View.OnClickListener {

    public final ContactListFragment.ContactAdapter adapter;
    public final ContactEntry contact;
    public final ContactListFragment.ContactViewHolder holder;

    public ContactCheckClickListener(ContactListFragment.ContactAdapter adapter, ContactEntry contact, ContactListFragment.ContactViewHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped rather than set, so a second tap on the same row unchecks it.
        contact.checked = !contact.checked;
        // getAdapterPosition() is read at click time, so the row's current position is refreshed
        // even if it has moved since the holder was bound.
        adapter.notifyItemChanged(holder.getAdapterPosition());
        ContactListFragment.updateSelectionCount(adapter);
    }
}

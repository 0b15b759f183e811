/*
 * Receives the contacts picked in the contact list and puts them into the change-number fragment's
 * contact list, reaching the fragment through the pick listener.
 */
package app.contact.picker;

import sync.contact.ContactEntry;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragment;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

import java.util.List;

public class ContactSelectionListener implements ContactListFragment.ContactSelectListener {
    public final ChangeNumberPickClickListener listener;

    public ContactSelectionListener(ChangeNumberPickClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onContactsSelected(List<ContactEntry> list) {
        // The list is emptied and refilled rather than swapped, so an empty selection leaves no
        // contacts and any duplicates in the selection are kept.
        ChangeNumberFragment.getContacts(listener.fragment).clear();
        ChangeNumberFragment.getContacts(listener.fragment).addAll(list);
    }
}

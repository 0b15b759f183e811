/*
 * Receives the contacts picked in the contact list and copies them into the second change-number
 * fragment's list, reaching that fragment through its pick listener.
 */
package app.contact.picker;

import sync.contact.ContactEntry;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

import java.util.List;

public class ContactSelectionListenerV2 implements ContactListFragment.ContactSelectListener {
    public final ChangeNumberV2PickClickListener listener;

    public ContactSelectionListenerV2(ChangeNumberV2PickClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onContactsSelected(List<ContactEntry> list) {
        // Clearing first means the picked list fully replaces the previous contents; an empty pick
        // leaves the fragment with no contacts.
        ChangeNumberFragmentv2.getContacts(listener.fragment).clear();
        ChangeNumberFragmentv2.getContacts(listener.fragment).addAll(list);
    }
}

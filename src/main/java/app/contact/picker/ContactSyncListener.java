/*
 * Receives the contacts confirmed in the contact list and stores them in the change-number
 * fragment, reached through the picker that opened the list.
 */
package app.contact.picker;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

import java.util.List;

import sync.contact.ContactEntry;

public class ContactSyncListener implements ContactListFragment.ContactSelectListener {

    public final ContactPickerClickListener picker;

    public ContactSyncListener(ContactPickerClickListener picker) {
        this.picker = picker;
    }

    // Replaces the fragment's contact list with the selected contacts
    @Override
    public void onContactsSelected(List<ContactEntry> contacts) {
        // The same list object is cleared and refilled instead of being replaced; because
        // ContactConfirmClickListener passes a freshly built list, clearing first cannot empty the
        // argument.
        ChangeNumberFragmentv2.getContactList(picker.fragment).clear();
        ChangeNumberFragmentv2.getContactList(picker.fragment).addAll(contacts);
    }
}

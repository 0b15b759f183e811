/*
 * Debounced confirm handler for the contact list: it gathers every checked contact, hands them to
 * the fragment's selection listener if one is set, and then closes the list.
 */
package app.contact.picker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment$$ViewBinder;

import java.util.ArrayList;
import java.util.List;

import sync.contact.ContactEntry;

public class ContactConfirmClickListener extends DebouncingOnClickListener {

    public final ContactListFragment fragment;

    public ContactConfirmClickListener(ContactListFragment$$ViewBinder binder, ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (fragment.listener != null) {
            // Contacts are copied into a new list in the order of fragment.contacts; with nothing
            // checked, the listener is still called with an empty list.
            List<ContactEntry> contacts = new ArrayList<>();
            for (ContactEntry contact : fragment.contacts) {
                if (contact.checked) {
                    contacts.add(contact);
                }
            }
            fragment.listener.onContactsSelected(contacts);
        }

        // This runs whether or not a listener is set, so confirming always closes the list.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

/*
 * Debounced click handler for the contact list's back control: it leaves the list by popping the
 * top entry off the hosting activity's support fragment back stack.
 */
package app.contact.picker;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment$$ViewBinder;

public class BackClickListener extends DebouncingOnClickListener {

    public final ContactListFragment fragment;

    public BackClickListener(ContactListFragment$$ViewBinder binder, ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // Unlike the confirm handler, nothing is passed to the selection listener here, so the
        // caller's contact list is left as it was.
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

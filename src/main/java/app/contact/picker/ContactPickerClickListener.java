/*
 * Opens the contact list screen from the change-number fragment, seeded with that fragment's
 * contact list and wired to write the user's choice back into it.
 */
package app.contact.picker;

import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

public class ContactPickerClickListener implements View.OnClickListener {

    public final ChangeNumberFragmentv2 fragment;

    public ContactPickerClickListener(ChangeNumberFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The ContactSyncListener keeps a reference to this picker, which is how the confirmed
        // selection later reaches this fragment.
        ContactListFragment contactFragment =
                ContactListFragment.newInstance(ChangeNumberFragmentv2.getContactList(fragment), new ContactSyncListener(this));
        // The cast requires the hosting activity to be an AppCompatActivity; any other activity
        // throws ClassCastException here.
        AppUtils.addFragment((android.support.v7.app.AppCompatActivity) fragment.getActivity(), contactFragment, true, true);
    }
}

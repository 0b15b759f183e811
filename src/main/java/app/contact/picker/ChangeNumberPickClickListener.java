/*
 * Opens a contact list fragment over the change-number screen, seeded with that screen's current
 * contacts. It passes a ContactSelectionListener that writes the picked contacts back into the
 * same list.
 */
package app.contact.picker;

import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragment;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

public class ChangeNumberPickClickListener implements View.OnClickListener {
    public final ChangeNumberFragment fragment;

    public ChangeNumberPickClickListener(ChangeNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The cast throws if the host activity is not an android.support.v7.app.AppCompatActivity.
        AppUtils.addFragment((android.support.v7.app.AppCompatActivity) fragment.getActivity(), ContactListFragment.newInstance(ChangeNumberFragment.getContacts(fragment), new ContactSelectionListener(this)), true, true);
    }
}

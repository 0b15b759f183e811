/*
 * Opens a contact list fragment over the second change-number screen, starting from that screen's
 * current contacts. It registers a ContactSelectionListenerV2 so the picked contacts are written
 * back into that list.
 */
package app.contact.picker;

import android.view.View;

import app.files.AppUtils;

import com.welrozo.mobilesecurity.synccontact.ui.ChangeNumberFragmentv2;
import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

public class ChangeNumberV2PickClickListener implements View.OnClickListener {
    public final ChangeNumberFragmentv2 fragment;

    public ChangeNumberV2PickClickListener(ChangeNumberFragmentv2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The cast throws if the host activity is not an android.support.v7.app.AppCompatActivity.
        AppUtils.addFragment((android.support.v7.app.AppCompatActivity) fragment.getActivity(), ContactListFragment.newInstance(ChangeNumberFragmentv2.getContacts(fragment), new ContactSelectionListenerV2(this)), true, true);
    }
}

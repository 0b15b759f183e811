package app.contact.picker;

import android.support.v7.widget.SearchView;

import com.welrozo.mobilesecurity.synccontact.ui.ContactListFragment;

/**
 * Filters the picker's list as the query changes; an empty query shows every contact again.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ContactListFragment fragment;

    public SearchQueryListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        ContactListFragment.getAdapter(fragment).getFilter().filter(text);
        return true;
    }
}

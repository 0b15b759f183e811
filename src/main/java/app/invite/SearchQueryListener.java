/*
 * Live search for the invite list: every change to the query text goes to the adapter's filter and
 * is reported as handled, while submit returns false so SearchView's default submit handling still
 * runs.
 */
package app.invite;

import android.support.v7.widget.SearchView;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final InviteFriendsFragment fragment;

    public SearchQueryListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        InviteFriendsFragment.access$getAdapter(this.fragment).getFilter().filter(text);
        return true;
    }
}

/*
 * Toolbar navigation click used while search is open: it collapses the fragment's search view back
 * to its icon instead of leaving the screen.
 */
package app.invite;

import android.view.View;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

public class SearchCloseClickListener implements View.OnClickListener {
    public final SearchOpenClickListener toggle;

    public SearchCloseClickListener(SearchOpenClickListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        InviteFriendsFragment.access$getSearchView(this.toggle.fragment).setIconified(true);
    }
}

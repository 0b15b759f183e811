package app.invite;

import android.support.v7.widget.SearchView;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

/**
 * Holds the fragment so BackPressClickListener can reach its activity.
 */
public class SearchCloseListener implements SearchView.b_2 {
    public final InviteFriendsFragment fragment;

    public SearchCloseListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }
}

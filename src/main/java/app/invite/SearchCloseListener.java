package app.invite;

import android.support.v7.widget.SearchView;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

/**
 * Holds the fragment so BackPressClickListener can reach its activity.
 */
public class SearchCloseListener implements SearchView.OnCloseListener {
    public final InviteFriendsFragment fragment;

    public SearchCloseListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With the search closed, the toolbar's navigation button leaves the screen again.
     */
    @Override
    public boolean onClose() {
        fragment.toolbar.setNavigationOnClickListener(new BackPressClickListener(this));
        return false;
    }
}

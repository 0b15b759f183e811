/*
 * Swipe-to-refresh handler for the invite screen: each pull gesture is passed straight to the
 * fragment's refreshContacts, which does the reloading.
 */
package app.invite;

import android.support.v4.widget.SwipeRefreshLayout;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final InviteFriendsFragment fragment;

    public RefreshListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshContacts();
    }
}

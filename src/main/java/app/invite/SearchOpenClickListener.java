/*
 * Runs when the search icon is tapped: after logging, it swaps the toolbar's navigation action so
 * the next press closes the search rather than leaving the screen.
 */
package app.invite;

import android.view.View;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;

public class SearchOpenClickListener implements View.OnClickListener {
    public final InviteFriendsFragment fragment;

    public SearchOpenClickListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InviteFriendsFragment.access$getLogger(this.fragment).debug("");
        this.fragment.toolbar.setNavigationOnClickListener(new SearchCloseClickListener(this));
    }
}

/*
 * Back action for the invite screen: a debounced click, which drops rapid repeats, pops the host
 * activity's fragment back stack and returns to the screen below.
 */
package app.invite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment$$ViewBinder;

public class BackClickListener extends DebouncingOnClickListener {
    public final InviteFriendsFragment fragment;

    public BackClickListener(InviteFriendsFragment$$ViewBinder binder, InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}

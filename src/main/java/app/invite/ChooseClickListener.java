/*
 * Debounced click handler for the invite screen's choose button; rapid repeat taps are dropped,
 * and an accepted tap calls the fragment's onChoose, which holds the actual behaviour.
 */
package app.invite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.settings.InviteFriendsFragment;
import com.welrozo.mobilesecurity.settings.InviteFriendsFragment$$ViewBinder;

public class ChooseClickListener extends DebouncingOnClickListener {
    public final InviteFriendsFragment fragment;

    public ChooseClickListener(InviteFriendsFragment$$ViewBinder binder, InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onChoose();
    }
}

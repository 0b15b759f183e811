/*
 * Turns a checked change on a switch into select-all or clear-all on the anti-spam pager's current
 * page, with the new checked state as the flag.
 */
package app.ui.listeners;

import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;

public class AntiSpamSwitchListener
implements CompoundButton.OnCheckedChangeListener {
    public final AntiSpamMainFragment fragment;

    public AntiSpamSwitchListener(AntiSpamMainFragment antiSpamMainFragment) {
        this.fragment = antiSpamMainFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        // Acts only when the current page is an AntiSpamListFragment; a null page or a page of any
        // other type drops the change.
        Fragment fragment = AntiSpamMainFragment.getAdapter(this.fragment).primaryFragment;
        if (!(fragment instanceof AntiSpamListFragment)) return;
        ((AntiSpamListFragment)fragment).adapter.setSelectAll(bl);
    }
}

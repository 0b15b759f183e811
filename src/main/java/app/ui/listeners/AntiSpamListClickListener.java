package app.ui.listeners;

import android.support.v4.app.Fragment;
import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamMainFragment;

public class AntiSpamListClickListener
implements View.OnClickListener {
    public final AntiSpamMainFragment fragment;

    public AntiSpamListClickListener(AntiSpamMainFragment antiSpamMainFragment) {
        this.fragment = antiSpamMainFragment;
    }

    @Override
    public void onClick(View view) {
        // Only an AntiSpamListFragment page leaves select mode. A null or different current page
        // ignores the click.
        Fragment fragment = AntiSpamMainFragment.getAdapter(this.fragment).primaryFragment;
        if (!(fragment instanceof AntiSpamListFragment)) return;
        ((AntiSpamListFragment)fragment).adapter.exitSelectMode();
    }
}

/*
 * Ends multi-select in the anti-spam list when clicked. Each click reads the pager adapter's
 * current primary fragment, and only when that fragment is an AntiSpamListFragment does it tell
 * the fragment's adapter to exit select mode.
 */
package app.ui.listeners;

import android.view.View;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AlroTecFragment;

import android.support.v4.app.Fragment;

public class AlroTecClickListener implements View.OnClickListener {
    public final AlroTecFragment fragment;

    public AlroTecClickListener(AlroTecFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment primaryFragment = AlroTecFragment.getPagerAdapter(this.fragment).primaryFragment;
        if (primaryFragment instanceof AntiSpamListFragment) {
            ((AntiSpamListFragment) primaryFragment).adapter.exitSelectMode();
        }
    }
}

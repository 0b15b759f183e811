/*
 * Forwards a debounced tap on the delete control of an anti-spam list to
 * AntiSpamListFragment.delNumber; only the target fragment is kept, not the binder.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.welrozo.mobilesecurity.ui.AntiSpamListFragment;
import com.welrozo.mobilesecurity.ui.AntiSpamListFragment$$ViewBinder;

public class AntiSpamDeleteClickListener extends DebouncingOnClickListener {
    public final AntiSpamListFragment target;

    public AntiSpamDeleteClickListener(AntiSpamListFragment$$ViewBinder finder, AntiSpamListFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.delNumber();
    }
}
